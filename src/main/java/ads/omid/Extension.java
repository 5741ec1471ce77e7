/*
 * Reads one open measurement verification entry into vendor, script URL and parameter strings,
 * from either an XML extension node or a JSON object. Both constructors accept the entry only when
 * its apiFramework is omid. The XML path fills fields while walking the children, so an entry
 * rejected partway keeps whatever was set before the rejection.
 */
package ads.omid;

import java.io.Serializable;

import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Extension implements Serializable {
   public String vendor;
   public String resourceUrl;
   public String verificationParameters;

   public Extension(Node extension) {
      Node vendor = extension.getAttributes().getNamedItem("vendor");
      // A missing vendor attribute becomes an empty string, while resourceUrl and
      // verificationParameters stay null when their elements are absent.
      this.vendor = vendor != null? vendor.getNodeValue(): "";
      NodeList children = extension.getChildNodes();
      // Children are read only when there are at least two child nodes; DOM counts whitespace text
      // nodes too.
      if (children != null && children.getLength() > 1) {
         for(int i = 0; i < children.getLength(); ++i) {
            Node child = children.item(i);
            String tag = child.getNodeName();
            if ("JavaScriptResource".equals(tag)) {
               NamedNodeMap attr = child.getAttributes();
               Node api = attr.getNamedItem("apiFramework");
               // A missing apiFramework counts as an empty string, so it also stops parsing, and
               // any later children are never read.
               if (!"omid".equals(api != null? api.getNodeValue(): "")) {
                  return;
               }

               Node browserOpt = attr.getNamedItem("browserOptional");
               boolean bro = Boolean.valueOf("0".equals(browserOpt != null? browserOpt.getNodeValue(): "0")? "false": "true").booleanValue();
               // getTextContent includes CDATA text, and trim then strips the surrounding newlines
               // and indentation from the URL.
               this.resourceUrl = ((Element) child).getTextContent();
               this.resourceUrl = this.resourceUrl.trim();
            } else if ("TrackingEvents".equals(tag)) {
               ((Element) child).getTextContent();
            } else if ("VerificationParameters".equals(tag)) {
               this.verificationParameters = ((Element) child).getTextContent();
               this.verificationParameters = this.verificationParameters.trim();
            }
         }
      }

   }

   /**
    * When apiFramework is omid, optString gives empty strings for missing keys; otherwise all
    * three fields stay null.
    */
   public Extension(JSONObject node) {
      String api = node.optString("apiFramework");
      if ("omid".equals(api)) {
         this.vendor = node.optString("vendorKey");
         this.resourceUrl = node.optString("javascriptResourceUrl");
         this.verificationParameters = node.optString("verificationParameters");
         boolean bro = node.optBoolean("browserOptional");
         String notExecuted = node.optString("verificationNotExecuted");
      }

   }
}
