/*
 * Runs Main.main against an in-process fax server and checks that stdout contains the XML reply,
 * which echoes fax number 5556789 back.
 */
package dalletor;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import ffws.FaxFinder;

public class MainTest
{

	@Test
	public void mainPrintsTheServersAnswer () throws Exception
	{
		HttpServer server = FaxFinder.start (0, "admin", "PASSWORD_PLACEHOLDER");
		System.setProperty ("fax.server", "localhost:" + server.getAddress ().getPort ());
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream ();
		System.setOut (new PrintStream (printed, true));
		// The finally block restores stdout and stops the server even if main throws, so a failure
		// neither hides console output nor leaves the port bound.
		try {
			Main.main (new String[0]);
		} finally {
			System.setOut (console);
			server.stop (0);
		}
		assertTrue (printed.toString ().contains ("<fax_number>5556789</fax_number>"));
	}
}
