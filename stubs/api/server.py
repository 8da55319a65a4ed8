#!/usr/bin/env python3
"""Stand-in for the driving-test app's server (the real one cannot be reached).

Serves the app's server calls from data.json (next to this file) on 127.0.0.1:
plain HTTP GET, query parameters, JSON answers in UTF-8. Any other path answers 404.

Start:  python3 stubs/api/server.py [--port N]     (default port 8765)
"""
import argparse
import json
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

PAGE = 10
NOT_FOUND = {"result": "fail", "resume": "not found", "code": 404}

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)


def page_of(items, q):
    """The page asked (page 1 = first 10); a missing or invalid page is 1."""
    try:
        page = max(int(q.get("page", "")), 1)
    except ValueError:
        page = 1
    return items[(page - 1) * PAGE:page * PAGE]


def page_count(n):
    return (n + PAGE - 1) // PAGE


def by_type(posts, type_):
    """"" by replyTime newest first, "new" by time newest first, "good" only good posts by time."""
    if type_ == "good":
        posts = [p for p in posts if p["good"]]
    key = "time" if type_ in ("new", "good") else "replyTime"
    return sorted(posts, key=lambda p: p[key], reverse=True)


def post_page(posts, q):
    """Posts up to the time asked (all when empty), ordered by type, one page, in the Post shape."""
    time = q.get("time", "")
    posts = by_type([p for p in posts if not time or p["time"] <= time], q.get("type", ""))
    fields = ("id", "bCode", "title", "content", "time", "replyTime", "good", "user")
    return [{k: p[k] for k in fields} for p in page_of(posts, q)]


def posts_where(field, value):
    return [p for p in DATA["posts"] if p.get(field) == value]


def community_info(q):
    b = q.get("b_code", "")
    if b not in DATA["boards"]:
        return {"result": "success", "data": None}
    posts = posts_where("bCode", b)
    tops = sorted((p for p in posts if p["top"]), key=lambda p: p["time"], reverse=True)
    data = dict(bCode=b, **DATA["boards"][b])
    data["postCount"] = len(posts)
    data["topPost"] = [{"pId": int(p["id"]), "title": p["title"], "time": p["time"]} for p in tops]
    return {"result": "success", "data": data}


def community_config(q):
    b = q.get("b_code", "")
    if b not in DATA["boards"]:
        return {"result": "success", "data": None}
    data = {}
    for suffix, type_ in (("", ""), ("New", "new"), ("Good", "good")):
        posts = by_type(posts_where("bCode", b), type_)
        data[b + suffix] = max((p["time"] for p in posts), default="")
        data[b + suffix + "Pc"] = page_count(len(posts))
    return {"result": "success", "data": data}


def community_list(q):
    return {"result": "success", "data": post_page(posts_where("bCode", q.get("b_code", "")), q)}


def circle_head(table, field, param):
    def answer(q):
        key = q.get(param, "")
        if key not in DATA[table]:
            return {"result": "fail", "data": None}
        return {"result": "success", "data": dict(DATA[table][key], postCount=len(posts_where(field, key)))}
    return answer


def circle_list(field, param):
    def answer(q):
        posts = post_page(posts_where(field, q.get(param, "")), q)
        if not posts:
            return {"result": "fail", "resume": "没有更多数据", "code": 404, "data": []}
        return {"result": "success", "resume": "", "code": 200, "data": posts}
    return answer


def school_dp(q):
    found = sorted((c for c in DATA["comments"] if c["code"] == q.get("code") and c["xCode"] == q.get("x_code")
                    and c["type"] == q.get("type")), key=lambda c: c["time"], reverse=True)
    fields = ("id", "nick", "content", "dp", "time")
    page = [{k: c[k] for k in fields} for c in page_of(found, q)]
    return {"result": "success", "count": str(len(found)), "data": page or None}


SORT_KEYS = {
    "rank": lambda s: s["rank"],
    "dp": lambda s: s["DP"],
    "price": lambda s: min(c["price"] for c in s["jxkc"]),
}


def school_list(q):
    key = SORT_KEYS.get(q.get("sort_field", ""), SORT_KEYS["rank"])
    schools = sorted(DATA["schools"], key=key, reverse=q.get("sort_by", "desc") != "asc")
    return {"result": "success", "data": [{k: v for k, v in s.items() if k != "rank"} for s in schools]}


def video_list(q):
    videos = [v for v in DATA["videos"] if v["km"] == q.get("km") and v["car_type"] == q.get("car_type")]
    return {"result": "success", "data": [{"title": v["title"], "img": v["img"], "url": v["url"]} for v in videos]}


def headlines(q):
    return {"result": "success", "data": sorted(DATA["headlines"], key=lambda h: h["time"], reverse=True)}


def banner(q):
    return {"result": "success", "data": DATA["banners"].get(q.get("key", ""), [])}


ROUTES = {
    "/community/info": community_info,
    "/community/config": community_config,
    "/community/list": community_list,
    "/circle/city/head": circle_head("cityCircles", "pca", "pca"),
    "/circle/school/head": circle_head("schoolCircles", "xCode", "x_code"),
    "/circle/city/list": circle_list("pca", "pca"),
    "/circle/school/list": circle_list("xCode", "x_code"),
    "/school/dp": school_dp,
    "/school/list": school_list,
    "/video/list": video_list,
    "/headlines": headlines,
    "/banner": banner,
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        route = ROUTES.get(url.path)
        q = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        status, answer = (200, route(q)) if route else (404, NOT_FOUND)
        body = json.dumps(answer, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    parser = argparse.ArgumentParser(description="Stand-in for the app's server.")
    parser.add_argument("--port", type=int, default=8765)
    args = parser.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("serving the app's calls on http://127.0.0.1:%d/" % args.port)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
