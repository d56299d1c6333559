/*
 * Volley request that decodes the response bytes to text and parses them into a DOM Document,
 * which callXmlApi hands to its success listener. Parsing happens in parseNetworkResponse, and
 * every failure there becomes a ParseError, so Volley routes it to the error listener instead of
 * deliverResponse.
 */
package com.valdelio.buscomponent.busApi;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlApiRequest extends Request<Document> {

    private final Response.Listener<Document> listener;

    public XmlApiRequest(int method, String url, Response.Listener<Document> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<Document> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, falling back to Volley's default
            // when none is named.
            String xmlString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // Rejects documents containing a DOCTYPE declaration; if the parser does not know
                // this feature, parsing goes on without it.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // parser does not support the feature
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new InputSource(new StringReader(xmlString)));
            // Merges adjacent text nodes so the first-child reads in BusApiCaller see a node's
            // whole text.
            document.getDocumentElement().normalize();
            // Cache metadata for Volley is taken from the response headers.
            return Response.success(document, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (ParserConfigurationException e) {
            return Response.error(new ParseError(e));
        } catch (SAXException e) {
            return Response.error(new ParseError(e));
        } catch (IOException e) {
            return Response.error(new ParseError(e));
        } catch (Exception e) {
            // Any other exception is wrapped the same way, so nothing thrown while parsing escapes
            // parseNetworkResponse.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(Document response) {
        listener.onResponse(response);
    }
}
