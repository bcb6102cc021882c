/*
 * Plain stand-in for the DIS and JTS servers, hosts that this library only talks to; they are not
 * rebuilt here. It serves on 127.0.0.1. Each connection carries one request, framed as a 4-byte
 * length followed by its bytes, and gets back, framed the same way, "<Status>0</Status>" followed
 * by the request as it arrived, byte for byte, so that a caller can see what reached the server.
 */
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class ServerStandIn
{
	/** Serves on the port given as the first argument until the process is stopped. */
	public static void main(String[] args) throws IOException
	{
		serve(new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1")));
	}

	/** Starts the stand-in on a free loopback port in a daemon thread and returns that port. */
	public static int start() throws IOException
	{
		final ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread thread = new Thread(() -> {
			try
			{
				serve(server);
			}
			catch (IOException e)
			{
			}
		});
		thread.setDaemon(true);
		thread.start();
		return server.getLocalPort();
	}

	static void serve(ServerSocket server) throws IOException
	{
		while (true)
		{
			Socket socket = server.accept();
			try
			{
				DataInputStream in = new DataInputStream(socket.getInputStream());
				byte[] request = new byte[in.readInt()];
				in.readFully(request);
				byte[] answer = answer(request);
				DataOutputStream out = new DataOutputStream(socket.getOutputStream());
				out.writeInt(answer.length);
				out.write(answer);
				out.flush();
			}
			catch (IOException e)
			{
				// a broken connection ends only itself
			}
			finally
			{
				socket.close();
			}
		}
	}

	/** The answer rule: the status, then the request byte for byte. */
	public static byte[] answer(byte[] request)
	{
		byte[] status = "<Status>0</Status>".getBytes(StandardCharsets.ISO_8859_1);
		byte[] answer = Arrays.copyOf(status, status.length + request.length);
		System.arraycopy(request, 0, answer, status.length, request.length);
		return answer;
	}
}
