/*
 * Stand-in for the FaxFinder fax server's web service: it takes schedule_fax
 * requests on /ffws/v1/ofax and prints each recipient; nothing is dialled.
 * Start: java stubs/ffws/FaxFinder.java PORT USER PASSWORD
 */
package ffws;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Base64;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpServer;

public class FaxFinder {

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args[1], args[2]);
	}

	public static HttpServer start(int port, String user, String password)
			throws IOException {
		String basic = "Basic " + Base64.getEncoder().encodeToString(
				(user + ":" + password).getBytes("UTF-8"));
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/ffws/v1/ofax", exchange -> {
			int status = 400;
			String message;
			StringBuilder entries = new StringBuilder();
			if (!basic.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
				exchange.getResponseHeaders().set("WWW-Authenticate",
						"Basic realm=\"FaxFinder\"");
				status = 401;
				message = "unauthorized";
			} else try {
				NodeList numbers = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(exchange.getRequestBody()).getElementsByTagName("fax_number");
				for (int i = 0; i < numbers.getLength(); i++) {
					Node number = numbers.item(i);
					if (number.getParentNode().getNodeName().equals("recipient")) {
						System.out.println("Fax queued for " + number.getTextContent());
						entries.append("<fax_entry><state>preprocessing</state><fax_number>")
								.append(escape(number.getTextContent()))
								.append("</fax_number></fax_entry>");
					}
				}
				message = "no recipient with a fax_number";
				if (entries.length() > 0) {
					status = 201;
					message = "success";
				}
			} catch (Exception e) {
				message = "not XML: " + e.getMessage();
			}
			byte[] body = ("<response><message>" + escape(message) + "</message>"
					+ entries + "</response>").getBytes("UTF-8");
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;");
	}
}
