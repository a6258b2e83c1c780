/*
 * Stand-in for the Youmi ad server (gw.youmi.net): /reqad hands out the ads of stubs/data/ads.tsv
 * in turn, /clkad takes the view and click reports. Signatures are not checked.
 */
package stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

public final class YoumiStub {
	private static int next = 0;

	private static List<String> ads() throws IOException {
		List<String> lines = Files.readAllLines(Paths.get("stubs/data/ads.tsv"), StandardCharsets.UTF_8);
		return lines.subList(1, lines.size());
	}

	/** The next ad: {"result":{"code":0,"msg":"ok"},"data":{"aid","text","url","img","sd","type"}}. */
	public static synchronized byte[] request(Map<String, String> query, byte[] body) throws IOException {
		List<String> ads = ads();
		String[] ad = ads.get(next++ % ads.size()).split("\t");
		String json = "{\"result\":{\"code\":0,\"msg\":\"ok\"},\"data\":{\"aid\":" + StubServer.quote(ad[0]) + ",\"text\":" + StubServer.quote(ad[4])
				+ ",\"url\":" + StubServer.quote(ad[3]) + ",\"img\":\"\",\"sd\":" + StubServer.quote(ad[1]) + ",\"type\":" + Integer.parseInt(ad[2]) + "}}";
		return json.getBytes(StandardCharsets.UTF_8);
	}

	/** A view (ct=0) or click (ct=1) report on ad adid: code 0 for a known ad, -1 otherwise. */
	public static byte[] click(Map<String, String> query, byte[] body) throws IOException {
		int code = -1;
		for (String line : ads()) {
			if (line.split("\t")[0].equals(query.get("adid"))) {
				code = 0;
			}
		}
		return ("{\"result\":{\"code\":" + code + ",\"msg\":\"ok\"}}").getBytes(StandardCharsets.UTF_8);
	}
}
