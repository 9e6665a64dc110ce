// Stand-in for the map engine's style Light (no renderer here): nothing to light.
package com.se.semapsdk.style.light;

public class Light {
}
