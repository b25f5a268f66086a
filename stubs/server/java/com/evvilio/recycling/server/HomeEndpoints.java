package com.evvilio.recycling.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;

/**
 * The home page: banners and hot categories, the paged articles, each article's web page, and the
 * pictures in data/images that they and the statements show.
 */
class HomeEndpoints implements StubServer.Endpoints {

    @Override
    public void register(final StubServer server) {
        server.route("GET", "api/v1/home", call -> {
            JSONArray banners = new JSONArray();
            for (Object row : server.table("articles")) {
                if (((JSONObject) row).getIntValue("banner") == 1) {
                    banners.add(withCover(server, (JSONObject) row));
                }
            }
            JSONArray hot = new JSONArray();
            for (Object category : server.table("categories")) {
                for (Object child : ((JSONObject) category).getJSONArray("children")) {
                    if (((JSONObject) child).getIntValue("hot") == 1 && hot.size() < 5) {
                        hot.add(child);
                    }
                }
            }
            JSONObject home = new JSONObject();
            home.put("banners", banners);
            home.put("hotCategories", hot);
            return home;
        });
        server.route("GET", "api/v1/article", call -> {
            JSONArray articles = new JSONArray();
            for (Object row : server.table("articles")) {
                articles.add(withCover(server, (JSONObject) row));
            }
            return StubServer.paged(call, articles);
        });
        server.route("GET", "h5/articleDetail.html", call -> {
            JSONObject article = server.find("articles", "id", call.param("id"));
            if (article == null) {
                throw new StubServer.Fail(404, 404, "No such article");
            }
            return StubServer.html("<html><head><title>" + article.getString("title") + "</title></head><body><h1>"
                    + article.getString("title") + "</h1><p>" + article.getString("content") + "</p></body></html>");
        });
        server.route("GET", "images/{name}", call -> {
            InputStream in = HomeEndpoints.class.getResourceAsStream("/server/images/" + call.pathParam("name"));
            if (in == null) {
                throw new StubServer.Fail(404, 404, "No such image");
            }
            try (InputStream image = in) {
                return new StubServer.Reply(200, StubServer.readBytes(image), "image/png");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The row with its cover as a full URL on this server. */
    private static JSONObject withCover(StubServer server, JSONObject row) {
        JSONObject article = new JSONObject();
        article.putAll(row);
        article.put("cover", server.getBaseUrl() + "images/" + row.getString("cover"));
        return article;
    }
}
