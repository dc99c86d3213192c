package org.welvelor.xfile.windows;

/**
 * Result 1 calls onClose (cancels the job) first. onResult(false) (resumes it) then runs for every
 * result whenever a listener is set.
 */
final class MessageResultListener implements ResultCodeCallback {
    final MessageWindow window;
    MessageResultListener(MessageWindow window) {
        this.window = window;
    }

    @Override
    public final void onResult(int resultCode) {
        if (resultCode == 1 && window.eventListener != null) {
            window.eventListener.onClose();
        }

        if (window.eventListener != null) {
            window.eventListener.onResult(false);
        }

    }

}
