/*
 * Reply envelope holding code, msg and a single Judge object as data.
 */
package ai.talbevan.data.entity.response;

import ai.talbevan.data.domain.Judge;

public class JudgeResponse {
    public int code;
    public String msg;
    public Judge data;

}
