/*
 * Helpers for subclasses that read text out of DOM nodes, such as the Documents built by
 * BusApiRequest, returning the first child's value or null instead of throwing.
 */
package com.valdelio.jjbus.api;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BusApiParser extends BusApiCaller {
    /**
     * Returns null when the indexed element has no child, and defaultValue only when an exception
     * occurs, for example when index is out of range so item returns null.
     */
    protected String getFirstNodeValue(NodeList nodeList, int index, String defaultValue) {
        try {
            Node node = nodeList.item(index).getChildNodes().item(0);
            if(node == null)
                return null;
            else
                return node.getNodeValue();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    protected String getFirstNodeValue(NodeList nodeList, int index) {
        return getFirstNodeValue(nodeList, index, null);
    }

    /**
     * Yields null for a null node, a node without children, or any exception.
     */
    protected String getNodeValue(Node node) {
        if (node == null) {
            return null;
        }
        try {
            if (node.getFirstChild() == null) {
                return null;
            } else {
                return node.getFirstChild().getNodeValue();
            }
        } catch (Exception e) {
            return null;
        }

    }
}
