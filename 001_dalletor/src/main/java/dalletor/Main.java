package dalletor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.PostMethod;
import org.w3c.dom.Document;

/**
 * Sends XML fax requests to the fax server by HTTP POST. The host comes from the "fax.server"
 * system property.
 */
public class Main {

	/**
	 * Posts the contents of BT.xml as a fax request to the fax server.
	 * 
	 * @param args
	 *            unused
	 * @throws ParserConfigurationException
	 * @throws IOException
	 */
	public static void main(String[] args) throws ParserConfigurationException,
	IOException {

		// Authenticating
		HttpClient client = new HttpClient();
		// The state belongs to the client, so every method it executes, including those from
		// PostMethod below, uses these credentials.
		HttpState state = client.getState();
		Credentials credential = new UsernamePasswordCredentials("admin",
				"PASSWORD");
		// AuthScope.ANY offers these credentials to any host, port and realm that challenges this
		// client.
		state.setCredentials(AuthScope.ANY, credential);

		// path on the fax server that accepts outgoing faxes
		String path_To_Fax = "/ffws/v1/ofax";

		/*
		 * Sending a fax is done by a POST to the path above. You will have to
		 * adjust the address according to your machine's IP
		 */
		PostMethod post = new PostMethod("http://"
				+ System.getProperty("fax.server", "203.0.113.10")
				+ path_To_Fax);
		
		// the file to fax, in .xml format
		File input = new File("BT.xml");

		//setting the header 
		post.setRequestHeader("content-type", "application/xml");
		
		//setting the body of the POST method
		post.setRequestBody(new FileInputStream(input));
		
		//executing the method
		client.executeMethod(post);
		
		// Release the connection.
		post.releaseConnection();
	}

	/**
	 * Creates a new {@link Document} Object corresponding to a blank XML file.
	 * This Object is returned as a Document.
	 * 
	 * @return A blank XML file {@link Document}
	 * @throws ParserConfigurationException
	 */
	public static Document CreateABlankDom() throws ParserConfigurationException {
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
				.newInstance();
		DocumentBuilder documentBuilder = documentBuilderFactory
				.newDocumentBuilder();
		// The document has no root element yet, and the caller must append one.
		return documentBuilder.newDocument();
	}

	public static void PostMethod(HttpClient client, String ip, String path,
			StringBuilder xmlFile) throws IOException {

		// ip and path are joined with no separator, so path must start with "/", as
		// "/ffws/v1/ofax" does.
		PostMethod post = new PostMethod("http://" + ip + path);
		post.setRequestHeader("content-type", "application/xml");

		post.setRequestBody(xmlFile.toString());
		client.executeMethod(post);
		post.releaseConnection();
	}
}
