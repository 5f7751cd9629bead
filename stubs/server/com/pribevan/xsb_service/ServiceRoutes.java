package com.pribevan.xsb_service;

import com.pribevan.standin.StandInServer;

/**
 * The stand-in server's service list: three categories of eight services, each a web link to its
 * own page, served here too.
 */
public final class ServiceRoutes {
    public static final String LIST = "/api/service/list";
    public static final String[] CATEGORIES = {"便民服务", "政务办事", "生活缴费"};

    public static StandInServer register(StandInServer server) {
        StringBuilder json = new StringBuilder("{\"code\":0,\"data\":[");
        for (int c = 0; c < CATEGORIES.length; c++) {
            json.append(c == 0 ? "" : ",").append("{\"category_name\":\"").append(CATEGORIES[c]).append("\",\"services\":[");
            for (int s = 0; s < 8; s++) {
                int id = c * 8 + s;
                json.append(s == 0 ? "" : ",").append("{\"name\":\"服务").append(id)
                        .append("\",\"url\":\"").append(server.url()).append("service/").append(id).append(".html\"}");
                String page = "<html><body><h1>服务" + id + "</h1></body></html>";
                server.route("/service/" + id + ".html", call -> StandInServer.Reply.ok(page));
            }
            json.append("]}");
        }
        String body = json.append("]}").toString();
        return server.route(LIST, call -> StandInServer.Reply.ok(body));
    }
}
