/*
 * Read-only holder of the result, message and filename that an upload reply carries, used as the
 * body type of every RequestInterface call.
 */
package com.soltara.retrofit;

public class ServerResponse {
    private String result;
    private String message;
    private String filename;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getFilename() {
        return filename;
    }
}
