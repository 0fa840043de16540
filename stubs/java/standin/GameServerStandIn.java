// Stand-in for the game's own servers (server time, in-house ads flag, purchase verification, gift codes): one
// small HTTP server on the loopback address, on any free port, answering every path of those four services.
package standin;

import com.dalrano.game.config.GameConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GameServerStandIn {
	public static final String TIME_PATH = "/api/zombieage/time.php";
	public static final String IN_HOUSE_ADS_PATH = "/za2/api/in_house_promo.php";
	public static final String PURCHASE_VERIFY_PATH = "/api/iab/gps/verify.php";
	public static final String GIFT_CODE_PATH = "/api/giftcode/giftcode-api/api.php";

	private HttpServer server;

	/** Starts the server on a free port of the loopback address. */
	public GameServerStandIn start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Server time: the current time as "MM/dd/yyyy HH:mm:ss" in the default time zone, the form TimeUtils parses.
		server.createContext(TIME_PATH, new Reply(200, "text/plain") {
			@Override
			String body() {
				return new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis()));
			}
		});
		// In-house ads flag: never.
		server.createContext(IN_HOUSE_ADS_PATH, new Reply(200, "text/plain") {
			@Override
			String body() {
				return "false";
			}
		});
		// Purchase verification: every purchase refused, as VerifyResponseHandler reads {"error":3} (invalid value).
		server.createContext(PURCHASE_VERIFY_PATH, new Reply(200, "application/json") {
			@Override
			String body() {
				return "{\"error\":3}";
			}
		});
		// Gift codes: every code refused with status 1, sent in the encrypted form the game asks for (encrypt=1):
		// AES/CFB8 under the key and IV that GiftCodeCheckerTask's reply is read with, in Base64.
		server.createContext(GIFT_CODE_PATH, new Reply(200, "text/plain") {
			@Override
			String body() {
				return encryptReply("{\"status\":\"1\",\"type\":\"0\",\"value\":\"0\"}");
			}
		});
		server.start();
		return this;
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** "http://host:port" of the running server. */
	public String baseUrl() {
		InetSocketAddress address = server.getAddress();
		return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
	}

	/** Points the server settings in GameConfig at this server. */
	public void pointGameConfigAt() {
		String base = baseUrl();
		GameConfig.serverTimeApiUrl = base + TIME_PATH;
		GameConfig.inHouseAdsApiUrl = base + IN_HOUSE_ADS_PATH;
		GameConfig.purchaseVerifyApiUrl = base + PURCHASE_VERIFY_PATH;
		GameConfig.giftCodeApiUrl = base + GIFT_CODE_PATH;
	}

	private static String encryptReply(String json) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			String key = String.format("%032x", new BigInteger(1, md5.digest("AES_KEY_PLACEHOLDER".getBytes())));
			Cipher cipher = Cipher.getInstance("AES/CFB8/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"),
					new IvParameterSpec("4rfvbgt56yhnmju7".getBytes()));
			return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private abstract static class Reply implements HttpHandler {
		private final int status;
		private final String contentType;

		Reply(int status, String contentType) {
			this.status = status;
			this.contentType = contentType;
		}

		abstract String body();

		@Override
		public void handle(HttpExchange exchange) throws IOException {
			try {
				// The request (a GET, or a POSTed form) is read and not looked at: every request gets the same answer.
				exchange.getRequestBody().readAllBytes();
				byte[] bytes = body().getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
				exchange.sendResponseHeaders(status, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			} finally {
				exchange.close();
			}
		}
	}
}
