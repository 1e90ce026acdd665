package com.ralnozo.mplus.api.net;

/**
 * Reply of a request, delivered on the main thread. onSuccess gets the whole reply body;
 * onFailure gets the server's message, or one starting with "error:" when the request itself failed.
 */
public interface CallbackListener {

    void onSuccess(String data);

    /**
     * Check for the "error:" prefix to tell a failed request from a refusal by the server.
     */
    void onFailure(String message);
}
