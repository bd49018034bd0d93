// Stands in for the app's backend: the posts (blogs), their comments, praises and flowers it keeps in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Posts newest first; every method is synchronized like UserStore's.
 */
class BlogStore {

    static class Blog {
        String blogid;
        String userid;
        String description;
        final List<String> pictures = new ArrayList<>();
        String videoUrl;
        int locked;
        String time;
        int views;
        int flowers;
        final Set<String> praisedBy = new HashSet<>();
        final Set<String> unlockedBy = new HashSet<>();
        final List<JsonObject> comments = new ArrayList<>();
    }

    /** The list tabs of the posts screen: name is what the app asks for, title what it shows. */
    static final String[][] TABS = {{"new", "最新"}, {"video", "视频"}, {"myblog", "我的"}};

    private final List<Blog> blogs = new ArrayList<>();
    /** What other accounts did on posts, newest first: {owner, blogid, userid, nickname, avatar, time, type, msg}. */
    private final List<JsonObject> notices = new ArrayList<>();
    private final Map<String, Set<String>> follows = new HashMap<>();
    /** Per user, the newest post id when the user last opened the followed users' posts. */
    private final Map<String, Integer> seen = new HashMap<>();
    private int nextId = 1;
    private int nextCommentId = 1;

    static JsonArray tabs() {
        JsonArray tabs = new JsonArray();
        for (String[] tab : TABS) {
            JsonObject item = new JsonObject();
            item.addProperty("name", tab[0]);
            item.addProperty("title", tab[1]);
            tabs.add(item);
        }
        return tabs;
    }

    synchronized Blog add(String userid, String description, String pictures, String videoUrl, int locked) {
        Blog blog = new Blog();
        blog.blogid = String.valueOf(nextId++);
        blog.userid = userid;
        blog.description = description == null ? "" : description;
        if (pictures != null) {
            for (String picture : pictures.split(",")) {
                if (!picture.trim().isEmpty()) {
                    blog.pictures.add(picture.trim());
                }
            }
        }
        blog.videoUrl = videoUrl == null ? "" : videoUrl;
        blog.locked = locked;
        blog.time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        blogs.add(0, blog);
        return blog;
    }

    synchronized Blog get(String blogid) {
        for (Blog blog : blogs) {
            if (blog.blogid.equals(blogid)) {
                return blog;
            }
        }
        return null;
    }

    synchronized boolean delete(Blog blog) {
        return blogs.remove(blog);
    }

    /** The tab's posts seen by userid, from offset on, at most limit of them. */
    synchronized List<Blog> list(String tab, String userid, int offset, int limit) {
        List<Blog> matching = new ArrayList<>();
        for (Blog blog : blogs) {
            boolean in = "video".equals(tab) ? !blog.videoUrl.isEmpty()
                    : "myblog".equals(tab) ? blog.userid.equals(userid)
                    : !"follow".equals(tab) || following(userid).contains(blog.userid);
            if (in) {
                matching.add(blog);
            }
        }
        if ("follow".equals(tab) && offset == 0) {
            seen.put(userid, nextId - 1);
        }
        int from = Math.max(0, Math.min(offset, matching.size()));
        return new ArrayList<>(matching.subList(from, Math.min(matching.size(), from + Math.max(0, limit))));
    }

    synchronized boolean praise(Blog blog, String userid) {
        return blog.praisedBy.add(userid);
    }

    synchronized int sendFlower(Blog blog) {
        return ++blog.flowers;
    }

    synchronized void unlock(Blog blog, String userid) {
        blog.unlockedBy.add(userid);
    }

    synchronized void view(Blog blog) {
        blog.views++;
    }

    synchronized JsonObject comment(Blog blog, JsonObject comment) {
        comment.addProperty("id", String.valueOf(nextCommentId++));
        comment.addProperty("blogid", blog.blogid);
        comment.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        blog.comments.add(0, comment);
        return comment;
    }

    synchronized List<JsonObject> comments(Blog blog, int offset, int limit) {
        int from = Math.max(0, Math.min(offset, blog.comments.size()));
        return new ArrayList<>(blog.comments.subList(from, Math.min(blog.comments.size(), from + Math.max(0, limit))));
    }

    /** Keeps that from commented on (type "1") or sent a flower to (type "3") the post of another account. */
    synchronized void notice(Blog blog, UserStore.Account from, String type, String msg) {
        if (blog.userid.equals(from.userid)) {
            return;
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("owner", blog.userid);
        notice.addProperty("blogid", blog.blogid);
        notice.addProperty("userid", from.userid);
        notice.add("nickname", from.profile.get("nickname"));
        notice.add("avatar", from.profile.get("avatar"));
        notice.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        notice.addProperty("type", type);
        notice.addProperty("msg", msg);
        notices.add(0, notice);
    }

    /** The notices on owner's posts that still exist, from offset on, each with the post's pictures and video. */
    synchronized JsonArray notices(String owner, int offset, int limit) {
        JsonArray page = new JsonArray();
        int index = 0;
        for (JsonObject notice : notices) {
            Blog blog = get(notice.get("blogid").getAsString());
            if (blog != null && owner.equals(notice.get("owner").getAsString()) && index++ >= offset && page.size() < limit) {
                JsonObject item = notice.deepCopy();
                JsonArray pictures = new JsonArray();
                blog.pictures.forEach(pictures::add);
                item.add("picturelist", pictures);
                item.addProperty("video_url", blog.videoUrl);
                page.add(item);
            }
        }
        return page;
    }

    /** The users who follow userid. */
    synchronized List<String> followers(String userid) {
        List<String> followers = new ArrayList<>();
        follows.forEach((follower, followed) -> {
            if (followed.contains(userid)) {
                followers.add(follower);
            }
        });
        return followers;
    }

    /** How many posts the users userid follows published since userid last opened them. */
    synchronized int newFromFollowed(String userid) {
        int last = seen.getOrDefault(userid, 0);
        int count = 0;
        for (Blog blog : blogs) {
            if (Integer.parseInt(blog.blogid) > last && following(userid).contains(blog.userid)) {
                count++;
            }
        }
        return count;
    }

    synchronized Set<String> following(String userid) {
        return follows.computeIfAbsent(userid, k -> new HashSet<>());
    }

    /** The post as the app's DynamicModel reads it, seen by viewer (praised, followed, locked). */
    synchronized JsonObject json(Blog blog, UserStore.Account author, String viewer) {
        JsonObject item = author == null ? new JsonObject() : UserStore.userInfo(author);
        item.remove("blog_tabs");
        item.addProperty("blogid", blog.blogid);
        item.addProperty("userid", blog.userid);
        item.addProperty("description", blog.description);
        boolean locked = blog.locked == 1 && !blog.userid.equals(viewer) && !blog.unlockedBy.contains(viewer);
        JsonArray pictures = new JsonArray();
        blog.pictures.forEach(pictures::add);
        item.add("picturelist", pictures);
        item.add("master_map", pictures.deepCopy());
        item.addProperty("video_url", locked ? "" : blog.videoUrl);
        item.addProperty("locked", locked ? 1 : 0);
        item.addProperty("lasttime", blog.time);
        item.addProperty("views", blog.views);
        item.addProperty("praises", blog.praisedBy.size());
        item.addProperty("praised", blog.praisedBy.contains(viewer) ? 1 : 0);
        item.addProperty("comments", String.valueOf(blog.comments.size()));
        item.addProperty("flowers", String.valueOf(blog.flowers));
        item.addProperty("isfollowed", following(viewer).contains(blog.userid) ? 1 : 0);
        return item;
    }
}
