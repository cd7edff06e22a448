/*
 * Sends one HTTP request that carries a token and returns the reply parsed as a JSON object, or
 * null. The parameter map becomes a form-encoded string, used as the POST body or as the GET or
 * DELETE query string. POST passes the token raw in the header named by ApiKeys.stateIdKey, while
 * GET and DELETE send it as a Bearer Authorization header. The reply is read whole, joined and
 * parsed. The connection, body and reply are kept in instance fields, which hold the latest call's
 * values afterwards.
 */
package com.norbemex.india.election.result.e;

import android.util.Log;

import com.norbemex.india.election.result.utility.ApiKeys;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthHttpJsonParser {
	
	HttpURLConnection connection;
	URL url;
	StringBuilder response;
	DataOutputStream outputStream;
	String charset = "UTF-8", body;
	StringBuilder params;
	JSONObject json = null;
	
	public JSONObject requestWithToken(String urlString, String methodName, HashMap<String, String> requestParams, String  token){
		// initialize parameters and counter
		
		params = new StringBuilder();
		int paramCounter = 0;
		
		// Only values are URL-encoded; keys go in as given, in the HashMap's iteration order. For
		// {"q": "a b"} the result is "q=a+b".
		for (String key : requestParams.keySet()){
			try {
				// The counter puts "&" before every pair but the first.
				if (paramCounter != 0)
					params.append("&");
				params.append(key).append("=").append(URLEncoder.encode(requestParams.get(key), charset));
			} catch (UnsupportedEncodingException err) {
				err.printStackTrace();
			}
			paramCounter++;
		}
			
		if (methodName.equals("POST")){
			// request method is POST
			try {
				url = new URL(urlString);
				
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoOutput(true);
				
				connection.setRequestProperty(ApiKeys.stateIdKey, token);
				connection.setRequestMethod("POST");
				
				connection.setRequestProperty("Accept-Charset", charset);
				
				// Only this branch sets a read timeout; GET and DELETE set just a 15 s connect
				// timeout.
				connection.setReadTimeout(10000);
				connection.setConnectTimeout(20000);
				
				connection.connect();
				
				body = params.toString();
				
				outputStream = new DataOutputStream(connection.getOutputStream());
				// writeBytes keeps the low byte of each char, which leaves the encoded values
				// intact since URLEncoder output is ASCII.
				outputStream.writeBytes(body);
				outputStream.flush();
				outputStream.close();
			} catch (IOException err){
				err.printStackTrace();
				return null;
			}
		} else if (methodName.equals("GET")){
			// request method is GET
			if (params.length() != 0){
				// An empty map leaves the URL as is, with no trailing "?".
				urlString += "?" + params.toString();
			}

			try{
														
				url = new URL(urlString);
				
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoOutput(false);
				connection.setRequestProperty("Authorization", "Bearer "+token);
				connection.setRequestMethod("GET");
				
				connection.setRequestProperty("Accept-Charset", charset);
				
				connection.setConnectTimeout(15000);
				
				connection.connect();
			} catch (IOException err){
				err.printStackTrace();
				return null;
			}
		}
		else if (methodName.equals("DELETE")){
            // request method is DELETE
            if (params.length() != 0){
                urlString += "?" + params.toString();
            }

            try{

                url = new URL(urlString);

                connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(false);
                connection.setRequestProperty("Authorization", "Bearer "+token);
                connection.setRequestMethod("DELETE");

                connection.setRequestProperty("Accept-Charset", charset);

                connection.setConnectTimeout(15000);

                connection.connect();
            } catch (IOException err){
                err.printStackTrace();
                return null;
            }
        }
		
		try {
			// A 4xx or 5xx status makes getInputStream throw, which lands in the catch below.
			BufferedInputStream bufferedInputStream = new BufferedInputStream(connection.getInputStream());
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));
			
			response = new StringBuilder();
			
			String line;
			
			// readLine strips line breaks, so a multi-line reply is joined into one string before
			// parsing.
			while ((line = bufferedReader.readLine()) != null){
				response.append(line);
			}
			
			Log.d("JSON Parser", "result: " + response.toString());

		} catch (IOException err){
			err.printStackTrace();
			// An error status or a failed read gives null, never an earlier call's reply.
			connection.disconnect();
			return null;
		}
		connection.disconnect();

		try {
			// A reply that isn't a JSON object, such as a top-level array, fails here.
			json = new JSONObject(response.toString());
		} catch (JSONException err){
			Log.e("JSON Parser", "Error parsing data " + err.toString());
			json = null;
		}

		// A failed request or parse returns null.
		return json;
	}
}
