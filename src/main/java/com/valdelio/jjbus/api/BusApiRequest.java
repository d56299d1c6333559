/*
 * Volley request that turns an HTTP body into a DOM Document. parseNetworkResponse decodes and
 * parses the bytes, and deliverResponse hands the Document to the listener given to the
 * constructor. Every failure during parsing becomes a ParseError, which Volley passes to the error
 * listener instead.
 */
package com.valdelio.jjbus.api;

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
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class BusApiRequest extends Request<Document> {

    private final Response.Listener<Document> mListener;

    public BusApiRequest(String url, Response.Listener<Document> listener, Response.ErrorListener errorListener) {
        super(url, errorListener);
        this.mListener = listener;
    }

    @Override
    protected Response<Document> parseNetworkResponse(NetworkResponse response) {
        try {
            String xmlString = null;
            // Bytes are decoded with the charset named in the response headers, so a server that
            // labels its encoding wrongly yields garbled text before parsing starts.
            xmlString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db;
            db = dbf.newDocumentBuilder();
            // external entities are never loaded
            db.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    // Any DTD or entity reference resolves to empty input, so parsing continues
                    // without its content.
                    return new InputSource(new StringReader(""));
                }
            });
            Document doc = db.parse(new InputSource(new StringReader(xmlString)));
            // normalize merges adjacent text nodes, so each node's first child holds its whole
            // text, which is what BusApiParser reads.
            doc.getDocumentElement().normalize();
            // Cache metadata is taken from the response headers so Volley's cache can store this
            // response.
            return Response.success(doc,
                    HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (ParserConfigurationException e) {
            return Response.error(new ParseError(e));
        } catch (SAXException e) {
            return Response.error(new ParseError(e));
        } catch (IOException e) {
            return Response.error(new ParseError(e));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }

    }

    @Override
    protected void deliverResponse(Document response) {
        mListener.onResponse(response);
    }
}
