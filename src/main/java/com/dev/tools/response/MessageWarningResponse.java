package com.dev.tools.response;

/**
 * Warning state of the customer's cell messages: a status code and its type name.
 */
public class MessageWarningResponse {

	private int status;
	private String typeName;

	public MessageWarningResponse(int status, String typeName) {
		this.status = status;
		this.typeName = typeName;
	}

	public int getStatus() { return status;}

	public String getTypeName() { return typeName;}
}
