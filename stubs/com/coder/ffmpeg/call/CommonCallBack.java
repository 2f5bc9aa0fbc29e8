// Stand-in for the FFmpeg Android library's com.coder.ffmpeg.call.CommonCallBack (not served): callbacks of a run.
package com.coder.ffmpeg.call;

public class CommonCallBack {
    public void onStart() {
    }

    public void onProgress(int progress, long pts) {
    }

    public void onCancel() {
    }

    public void onComplete() {
    }

    public void onError(int errorCode, String errorMsg) {
    }
}
