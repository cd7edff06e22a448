/*
 * Turns a map of parameters into a form-encoded string, sends it as a POST body or a GET query,
 * and returns the reply parsed as one JSON object. Unlike the token variant, it sets no auth
 * header and builds only POST and GET requests. The instance fields hold the connection, parameter
 * string and reply, and each call replaces them.
 */
package com.norbemex.india.election.result.e;

import android.util.Log;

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

/**
 * This class handles making the actual HTTP request and returning JSONObject response back to the caller class.
 */
public class HttpJsonParser {

    HttpURLConnection connection;
    URL url;
    StringBuilder response;
    DataOutputStream outputStream;
    String charset = "UTF-8", body;
    StringBuilder params;
    JSONObject json = null;

    /**
     * Sends one request and parses the whole reply as a JSON object. A failed connection, an error
     * status, a failed read or a reply that doesn't parse returns null.
     */
    public JSONObject request(String urlString, String methodName, HashMap<String, String> requestParams) {

        params = new StringBuilder();
        int paramCounter = 0;

        // Only values are URL-encoded; keys go in as given, in the HashMap's iteration order. For
        // {"id": "7 8"} the pair becomes "id=7+8".
        for (String key : requestParams.keySet()) {
            try {
                // The counter keeps "&" between pairs only, so two pairs give "a=1&b=2".
                if (paramCounter != 0)
                    params.append("&");
                params.append(key).append("=")
                        .append(URLEncoder.encode(requestParams.get(key),
                                charset));
            } catch (UnsupportedEncodingException err) {
                err.printStackTrace();
            }
            paramCounter++;
        }

            if (methodName.equals("POST")) {
            // request method is POST
            try {
                url = new URL(urlString);

                connection = (HttpURLConnection) url.openConnection();
                // setDoOutput(true) lets getOutputStream below open a request body.
                connection.setDoOutput(true);

                connection.setRequestMethod("POST");

                connection.setRequestProperty("Accept-Charset", charset);

                // POST waits up to 10 s for data and 20 s to connect; GET sets only a 15 s connect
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
            } catch (IOException err) {
                err.printStackTrace();
                return null;
            }
        } else if (methodName.equals("GET")) {
            // request method is GET
            if (params.length() != 0) {
                // An empty map leaves the URL as is, with no trailing "?".
                urlString += "?" + params.toString();
            }

            try {

                url = new URL(urlString);

                connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(false);

                connection.setRequestMethod("GET");

                connection.setRequestProperty("Accept-Charset", charset);

                connection.setConnectTimeout(15000);

                connection.connect();
            } catch (IOException err) {
                err.printStackTrace();
                return null;
            }
        }

        try {
            // A 4xx or 5xx status makes getInputStream throw, which lands in the catch below.
            BufferedInputStream bufferedInputStream = new BufferedInputStream(
                    connection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(bufferedInputStream));

            response = new StringBuilder();

            String line;

            // readLine strips line breaks, so a multi-line reply is joined into one string before
            // parsing.
            while ((line = bufferedReader.readLine()) != null) {
                response.append(line);
            }

            Log.d("JSON Parser", "result: " + response.toString());

        } catch (IOException err) {
            err.printStackTrace();
            // An error status or a failed read gives null, never an earlier call's reply.
            connection.disconnect();
            return null;
        }
        connection.disconnect();

        try {
            // A reply that isn't a JSON object, such as a top-level array, fails here.
            json = new JSONObject(response.toString());
        } catch (JSONException err) {
            Log.e("JSON Parser", "Error parsing data " + err.toString());
            json = null;
        }

        return json;
    }
}
