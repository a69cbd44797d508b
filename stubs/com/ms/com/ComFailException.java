package com.ms.com;

/**
 * Stand-in for the host's COM failure (com.ms.com): the unchecked exception a COM call throws when
 * it fails.
 */
public class ComFailException extends RuntimeException {

	public ComFailException(String message) {
		super(message);
	}
}
