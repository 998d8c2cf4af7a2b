/*
 * 替身（stand-in）：广告平台服务端与图片 CDN 的本地替身，不是真实服务。
 * 在项目根目录启动：java stubs/AdServer.java PORT RECORD...
 * RECORD 如 reg:u1:com.demo.app（u1 已在该应用注册）、pay:u1:com.demo.shop（u1 已在该应用下单）。
 * 代码里的固定主机经 JVM 的 http.proxyHost / http.proxyPort 指到这里。
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AdServer {

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length > 1) {
                    form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
            byte[] body;
            String kind = path.equals("/common/is_reg") ? "reg" : path.equals("/common/is_payment") ? "pay" : null;
            if (path.startsWith("/nsdk/res/imgstatic/")) {
                // 图片 CDN：stubs/imgstatic 下的同名文件
                Path file = Paths.get("stubs/imgstatic", path.substring(20));
                body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            } else if (kind == null || Arrays.asList(args).contains(kind + ":" + form.get("tuid") + ":" + form.get("advpkg"))) {
                body = "{\"code\":0}".getBytes("UTF-8"); // 已完成，或事件上报
            } else {
                body = "{\"code\":1,\"msg\":\"未完成\"}".getBytes("UTF-8");
            }
            System.out.println(exchange.getRequestMethod() + " " + path + " " + form + " -> "
                    + (body == null ? "404" : kind != null ? new String(body, "UTF-8") : "200"));
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            exchange.getResponseBody().write(body == null ? new byte[0] : body);
            exchange.close();
        });
        server.start();
    }
}
