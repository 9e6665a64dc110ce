// Stand-in for the UCloud UFile client (ufilesdk): the headers of one upload request
package com.talbevan.ttcloud.ufilesdk;

public class UFileRequest {
    private String httpMethod;
    private String contentType;
    private String date;
    private String keyName;
    private int orientationType;

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setOrientationType(int orientationType) {
        this.orientationType = orientationType;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getContentType() {
        return contentType;
    }
}
