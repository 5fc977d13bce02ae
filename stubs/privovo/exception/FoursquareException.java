// Replacement for the privovo Foursquare client's exception: a refused or failed request.
package privovo.exception;

public class FoursquareException extends Exception {

	private static final long serialVersionUID = 1L;

	public FoursquareException(String message) {
		super(message);
	}

	public FoursquareException(Throwable cause) {
		super(cause);
	}
}
