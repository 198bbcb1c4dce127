package com.fenvitec.joycommon.network.volley;

/**
 * Progress of a request's response download, as StringBaseRequest reports it. It takes the place
 * of the Response.OnProgressListener that the served Volley lacks.
 */
public interface OnProgressListener {

    void onProgress(long currentByte, long totalByte, int progress);
}
