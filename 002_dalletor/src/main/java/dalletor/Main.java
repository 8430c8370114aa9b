/*
 * Posts the contents of a local XML file to a fax web service with username and password
 * credentials, then prints the server's reply body.
 */
package dalletor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.InputStreamRequestEntity;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;

public class Main
{

	public static void main (String[] args)
		throws ParserConfigurationException, IOException
	{

		HttpClient client = new HttpClient ();
		HttpState state = client.getState ();

		Credentials cred = new UsernamePasswordCredentials ("admin",
				"PASSWORD_PLACEHOLDER");
		// AuthScope.ANY offers these credentials to whatever host, port or realm issues an
		// authentication challenge.
		state.setCredentials (AuthScope.ANY, cred);

		// The post to the server
		PostMethod post = new PostMethod ("http://"
				+ System.getProperty ("fax.server", "203.0.113.10") + "/ffws/v1/ofax");

		// A relative path, so the file is looked up in the process's working directory.
		File input = new File ("myscheldule.xml");
		post.setRequestHeader ("content-type", "application/xml");

		RequestEntity re = new InputStreamRequestEntity (new FileInputStream (
				input));
		post.setRequestEntity (re);

		// The status code is not checked, so an error response body is printed just like a
		// successful one.
		client.executeMethod (post);

		System.out.println (post.getResponseBodyAsString ());

		// Must come after the body is read, since the body is streamed from this connection.
		post.releaseConnection ();

	}
}
