/*
 * Tests Main against an in-process fax web service that is started on a free port before each test
 * and stopped after it. The port goes into the "fax.server" system property. System.out is swapped
 * for an in-memory buffer, and the server prints through System.out in the same JVM, so assertions
 * can look for its "Fax queued for" lines.
 */
package dalletor;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import ffws.FaxFinder;

public class MainTest {

	/**
	 * Kept so stopFaxServer can put the real stdout back; without it, later tests would keep
	 * writing into this test's buffer.
	 */
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private HttpServer server;

	@Before
	public void startFaxServer() throws Exception {
		// Port 0 lets the OS pick a free port, and the next line reads the actual port back from
		// the server's address.
		server = FaxFinder.start(0, "admin", "PASSWORD");
		System.setProperty("fax.server", "localhost:" + server.getAddress().getPort());
		// Autoflush is on so each println reaches the buffer at once, before the assertions read
		// it.
		System.setOut(new PrintStream(printed, true));
	}

	@After
	public void stopFaxServer() {
		// Restored first, so output is back on the console even if stopping the server fails.
		System.setOut(console);
		// A delay of 0 closes the server at once instead of waiting for open exchanges.
		server.stop(0);
	}

	@Test
	public void mainFaxesBT() throws Exception {
		Main.main(new String[0]);
		// With no arguments, main is expected to schedule a fax to 5551234.
		assertTrue(printed.toString().contains("Fax queued for 5551234"));
	}

	@Test
	public void postMethodPostsTheCallersXml() throws Exception {
		HttpClient client = new HttpClient();
		client.getState().setCredentials(AuthScope.ANY,
				new UsernamePasswordCredentials("admin", "PASSWORD"));
		// Both fax_number elements sit under recipient, so the server prints one line for each of
		// them.
		Main.PostMethod(client, System.getProperty("fax.server"), "/ffws/v1/ofax",
				new StringBuilder("<schedule_fax><recipient><fax_number>111</fax_number>"
						+ "</recipient><recipient><fax_number>222</fax_number>"
						+ "</recipient></schedule_fax>"));
		assertTrue(printed.toString().contains("Fax queued for 111"));
		assertTrue(printed.toString().contains("Fax queued for 222"));
	}

	@Test
	public void createABlankDomGivesAnEmptyDocument() throws Exception {
		// A blank document has no child nodes, not even a root element.
		assertFalse(Main.CreateABlankDom().hasChildNodes());
	}
}
