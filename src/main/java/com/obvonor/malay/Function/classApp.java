package com.obvonor.malay.Function;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

/**
 * Where the results server is and how to ask it. The link and the API key are read from
 * classApp.properties beside this class.
 */
public class classApp {

    private static final Properties settings = new Properties();

    static {
        try (InputStream in = classApp.class.getResourceAsStream("classApp.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** The base URL of the results server, ending in "/". */
    public String link() {
        return settings.getProperty("link");
    }

    public String apikey() {
        return settings.getProperty("apikey");
    }

    /**
     * GETs the url and returns the reply body; a failed connection or an error status throws.
     */
    public String getClient(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
