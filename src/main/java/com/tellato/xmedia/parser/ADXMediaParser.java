/*
 * Wraps Gson for one target Type. The constructor fixes the type, parse reads JSON from a file or
 * a string into mData, and getElement returns what the last successful parse stored. A failed
 * parse prints the error and leaves mData unchanged, so getElement can return an earlier result or
 * null.
 */
package com.tellato.xmedia.parser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;

public class ADXMediaParser<T> {

	public Gson mGson;
	public Type mType;
	public T mData;

	public ADXMediaParser(Type mType) {
		this.mType = mType;
		mGson = new GsonBuilder().serializeNulls().create();
	}

	public T getElement() {
		return mData;
	}

	public void parse(File file) {
		try {
			// A missing path or a directory is skipped without a message, which leaves mData as it
			// was.
			if (file.exists() && file.isFile()) {
				try (FileReader reader = new FileReader(file)) {
					mData = mGson.fromJson(reader, mType);
				}
			}
		} catch (JsonIOException | JsonSyntaxException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void parse(String json) {
		try {
			mData = mGson.fromJson(json, mType);
		} catch (JsonIOException | JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

}
