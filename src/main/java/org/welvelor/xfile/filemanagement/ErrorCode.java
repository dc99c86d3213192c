package org.welvelor.xfile.filemanagement;

/**
 * Status codes of an OperationResult. Names that share a value are aliases: OK is SUCCESS,
 * CANCELLED and KILLED are CANCELED, NO_INPUT is NULL_INPUT_STREAM, NOT_FOUND is FILE_NOT_EXIST
 * and REMOTE_ERROR is NETWORK_PROBLEM.
 */
public final class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int OK = SUCCESS;
    public static final int ERROR = 1;
    public static final int FILE_ERROR = 2;
    public static final int NULL_INPUT_STREAM = 3;
    public static final int NO_INPUT = NULL_INPUT_STREAM;
    public static final int FILE_NOT_EXIST = 4;
    public static final int NOT_FOUND = FILE_NOT_EXIST;
    public static final int NOT_SUPPORTED = 5;
    public static final int NETWORK_PROBLEM = 6;
    public static final int REMOTE_ERROR = NETWORK_PROBLEM;
    public static final int UNAVAILABLE = 7;
    public static final int OPERATION_FAILED = 8;
    public static final int CANCELED = 9;
    public static final int CANCELLED = CANCELED;
    /** A killed task stops the same way as a canceled one: the workers test CANCELLED. */
    public static final int KILLED = CANCELED;
    public static final int NO_PARENT = 10;
    public static final int CUSTOM_MESSAGE = 11;
    public static final int DESTINATION_READONLY = 12;

    private ErrorCode() {
    }
}
