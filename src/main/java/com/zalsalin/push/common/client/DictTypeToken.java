/*
 * Gson type token that lets a JSON object be parsed into a Map of String keys to String values.
 */
package com.zalsalin.push.common.client;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class DictTypeToken extends TypeToken<Map<String, String>> {}
