// Stand-in for the networking library's error: why a request gave no usable answer.
package errors;

public class NetworkError {

    private String errorBody;
    private String errorDetail;

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public void setErrorBody(String errorBody) {
        this.errorBody = errorBody;
    }
}
