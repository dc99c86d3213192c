/*
 * Mutable result of a file operation: a status code, an optional message, an optional entry and a
 * progress value. Factory methods create fresh results, and setters change one in place and return
 * it so calls can be chained. Tasks keep one as the manager's shared current result. describe
 * turns the status into user-facing text, and equals compares only the status.
 */
package org.welvelor.xfile.filemanagement;

import android.content.Context;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.box.Data;

public final class OperationResult {
    private int status;
    private String message;
    private ResultEntry entry;
    private int progress;

    private OperationResult() {
        // A new result starts as success with idle progress; the int constructor then overrides
        // the status.
        this.status = ErrorCode.SUCCESS;
        this.progress = RunState.IDLE;
    }

    private OperationResult(int i) {
        this();
        this.status = i;
    }

    public final boolean isSuccess() {
        return this.status == ErrorCode.SUCCESS;
    }

    public final boolean isCanceled() {
        return this.status == ErrorCode.CANCELED;
    }

    /**
     * Copies all four fields, so both results then refer to the same entry object.
     */
    public final OperationResult copyFrom(OperationResult operationResult) {
        this.status = operationResult.status;
        this.message = operationResult.message;
        this.entry = operationResult.entry;
        this.progress = operationResult.progress;
        return this;
    }

    public final OperationResult setStatus(int i) {
        this.status = i;
        return this;
    }

    public final int getStatus() {
        return this.status;
    }

    /**
     * Marks a general error and stores the throwable's full stack trace as the message.
     */
    public final OperationResult setError(Throwable th) {
        this.status = ErrorCode.ERROR;
        this.message = Workspace.stackTraceToString(th);
        return this;
    }

    /**
     * Setting a message also sets the status to ERROR, replacing any earlier status such as
     * success.
     */
    public final OperationResult setMessage(String str) {
        this.status = ErrorCode.ERROR;
        this.message = str;
        return this;
    }

    public final OperationResult setEntry(int i, Data data) {
        this.entry = new ResultEntry(this, i, data);
        return this;
    }

    public final String describe(Context context) {
        String string;
        switch (this.status) {
            case ErrorCode.SUCCESS:
                string = context.getString(R.string.operation_success);
                break;
            case ErrorCode.DESTINATION_READONLY:
                string = context.getString(R.string.operation_error_destination_readonly);
                break;
            case ErrorCode.NETWORK_PROBLEM:
                string = context.getString(R.string.operation_error_network_problem);
                break;
            case ErrorCode.NULL_INPUT_STREAM:
                string = context.getString(R.string.operation_error_null_inputstream);
                break;
            case ErrorCode.CANCELED:
                string = context.getString(R.string.operation_canceled_by_user);
                break;
            case ErrorCode.FILE_NOT_EXIST:
                string = context.getString(R.string.operation_file_does_not_exist);
                break;
            case ErrorCode.CUSTOM_MESSAGE:
                // A custom status shows the stored message alone, which may be null.
                string = this.message;
                break;
            default:
                // Any other status gets the generic text, with the message added after a blank
                // line when one is set, such as a stack trace from setError.
                string = context.getString(R.string.operation_error_unknown) + (this.message == null ? "" : "\n\n" + this.message);
                break;
        }
        return string;
    }

    public final boolean equals(Object obj) {
        // Results with the same status but different messages count as equal.
        if (obj == null || !(obj instanceof OperationResult) || this.status != ((OperationResult) obj).status) {
            return false;
        }
        return true;
    }

    public static final OperationResult errorWithMessage(String str) {
        return new OperationResult().setMessage(str);
    }

    public static final OperationResult errorWithResource(int i) {
        // Needs the app service to look up the string for the resource id.
        return new OperationResult().setMessage(XFile.getService().getString(i));
    }

    public static final OperationResult withStatus(int i) {
        return new OperationResult(i);
    }

    public static final OperationResult canceled() {
        return new OperationResult(ErrorCode.CANCELED);
    }

    public static final OperationResult success() {
        return new OperationResult(ErrorCode.SUCCESS);
    }

    public static final OperationResult errorWithCause(Throwable th) {
        return new OperationResult(ErrorCode.ERROR).setError(th);
    }

    public final void setProgress(int i) {
        this.progress = i;
    }

    public final int getProgress() {
        return this.progress;
    }
}
