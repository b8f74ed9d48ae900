/*
 * Downloads the body of a URL with HttpURLConnection and returns it as one string. Lines are
 * joined with no separator, because readLine drops line endings. A malformed URL or a read failure
 * is printed and gives an empty string. Only closing the stream in finally can throw IOException
 * to the caller.
 */
package com.cytezo.yoonetApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class downloadUrl {
    public String ReadTheUrl(String placeURL) throws IOException {
        // Stays empty when the URL is malformed or the connection or read fails, so callers cannot
        // tell an error from an empty body.
        String urlData = "";
        InputStream iStream=null;
        HttpURLConnection urlconnection=null;
        try{
            URL url=new URL(placeURL);
            urlconnection=(HttpURLConnection)url.openConnection();
            urlconnection.connect();
            iStream=urlconnection.getInputStream();
            // InputStreamReader without a charset decodes with the platform default.
            BufferedReader brReader = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sBuffer = new StringBuffer();
            String line = "";
            while( (line = brReader.readLine()) != null)  {
                // Line breaks are lost, so "a\nb" comes back as "ab".
                sBuffer.append(line);
            }
            urlData = sBuffer.toString();
            brReader.close();
        }catch (MalformedURLException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            // Cleanup runs on success and on failure; the null checks cover a failure before the
            // stream or connection exists.
            if (iStream != null) {
                iStream.close();
            }
            if (urlconnection != null) {
                urlconnection.disconnect();
            }
        }
        return urlData;
    }
}
