/*
 * Receives the response body on success, or a display message on failure.
 */
package com.ixlemex.nameyfree.AsyncTask;

public interface OnAsyncResult {

    void OnSuccess(String response);

    void OnFailure(String response);
}
