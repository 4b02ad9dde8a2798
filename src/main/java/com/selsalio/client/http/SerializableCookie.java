/*
 * Wraps an HTTP cookie so Java serialization can store it. writeObject streams the wrapped
 * cookie's fields one by one, and readObject rebuilds them into a new BasicClientCookie. getCookie
 * returns that rebuilt copy when one exists, otherwise the original.
 */
package com.selsalio.client.http;

import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

public class SerializableCookie implements Serializable {
	private static final long serialVersionUID = 6374381828722046732L;
	/**
	 * This field is transient, so it is not restored on read and stays null in a deserialized
	 * instance.
	 */
	private final transient Cookie cookie;
	private transient BasicClientCookie clientCookie;
	public SerializableCookie(Cookie cookie) {
		this.cookie = cookie;
	}

	public Cookie getCookie() {
		Cookie bestCookie = cookie;
		if (clientCookie != null) {
			bestCookie = clientCookie;
		}
		return bestCookie;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(cookie.getName());
		out.writeObject(cookie.getValue());
		out.writeObject(cookie.getComment());
		out.writeObject(cookie.getDomain());
		out.writeObject(cookie.getExpiryDate());
		out.writeObject(cookie.getPath());
		out.writeInt(cookie.getVersion());
		out.writeBoolean(cookie.isSecure());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Reads must keep the exact order and types used in writeObject, so any change to one
		// needs the same change to the other.
		String name = (String)in.readObject();
		String value = (String)in.readObject();
		clientCookie = new BasicClientCookie(name, value);
		clientCookie.setComment((String)in.readObject());
		clientCookie.setDomain((String)in.readObject());
		clientCookie.setExpiryDate((Date)in.readObject());
		clientCookie.setPath((String)in.readObject());
		clientCookie.setVersion(in.readInt());
		clientCookie.setSecure(in.readBoolean());
	}
}
