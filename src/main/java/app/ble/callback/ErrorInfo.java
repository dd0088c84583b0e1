/*
 * Plain holder for an error's code, message and detail, all public and set once by the
 * constructor; toString joins the three as labelled fields, printing "null" for a missing string.
 */
package app.ble.callback;

public class ErrorInfo {
    public String errorMsg;
    public int errorCode;
    public String errorDetail;

    public ErrorInfo(int errorCode, String errorMsg, String errorDetail) {
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString() {
        return "errorCode: " + errorCode +
                ", errorMsg: " + errorMsg +
                ", errorDetail: " + errorDetail;
    }
}
