#!/usr/bin/env python3
"""Stand-in for the school's app server (APP_SERVER) and for the OSS bucket, on loopback only.

python3 stubs/server.py [--port 8090] [--data stubs/data.json]

App server: POST (or GET) /app/<path> is answered from the data file's entry for <path> as
{"code": 0, "msg": "ok", "data": ...}. An entry may hold:
  "now": true      data is the server's current time, epoch milliseconds;
  "data": value    data is that value;
  "list": [...]    data is the items whose fields equal every request field of the same name;
  "one": true      with "list": the first such item, or code 1 when there is none;
  "keep": true     the request's fields are kept; GET /_kept/<path> lists them, oldest first.
A path with no entry is answered with 404.

Bucket: PUT, HEAD and GET of an object by its key; "/<bucket>/<key>" and "/<key>" are the same
object. The data file's "oss": {"max_bytes": n} refuses (400) a PUT of more than n bytes.
"""
import argparse
import json
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit, unquote

DATA = {}
KEPT = {}
OBJECTS = {}
LOCK = threading.Lock()


def matches(item, fields):
    return all(str(item[k]) == v for k, v in fields.items() if isinstance(item, dict) and k in item)


def answer(path, fields):
    entry = DATA.get(path)
    if entry is None:
        return 404, None
    if entry.get("keep"):
        with LOCK:
            KEPT.setdefault(path, []).append(fields)
    if entry.get("now"):
        data = int(time.time() * 1000)
    elif "list" in entry:
        data = [item for item in entry["list"] if matches(item, fields)]
        if entry.get("one"):
            if not data:
                return 200, {"code": 1, "msg": "not found", "data": None}
            data = data[0]
    else:
        data = entry.get("data")
    return 200, {"code": 0, "msg": "ok", "data": data}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def send(self, status, body=b"", content_type="application/json; charset=utf-8", head=False):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.send_header("x-oss-request-id", "stub")
        self.send_header("ETag", '"stub"')
        self.end_headers()
        if not head:
            self.wfile.write(body)

    def body(self):
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def object_key(self, path):
        key = unquote(path.lstrip("/"))
        bucket, _, rest = key.partition("/")
        return rest if bucket == DATA.get("oss", {}).get("bucket") and rest else key

    def app(self, url, raw):
        fields = dict(parse_qsl(url.query))
        fields.update(parse_qsl(raw.decode("utf-8")))
        status, result = answer(url.path[len("/app/"):], fields)
        self.send(status, json.dumps(result, ensure_ascii=False).encode("utf-8"))

    def do_POST(self):
        url = urlsplit(self.path)
        raw = self.body()
        if url.path.startswith("/app/"):
            self.app(url, raw)
        else:
            self.send(404)

    def do_GET(self):
        url = urlsplit(self.path)
        if url.path.startswith("/app/"):
            self.app(url, b"")
        elif url.path.startswith("/_kept/"):
            with LOCK:
                kept = KEPT.get(url.path[len("/_kept/"):], [])
                self.send(200, json.dumps(kept, ensure_ascii=False).encode("utf-8"))
        else:
            self.bucket_read(url.path, head=False)

    def do_HEAD(self):
        self.bucket_read(urlsplit(self.path).path, head=True)

    def bucket_read(self, path, head):
        with LOCK:
            data = OBJECTS.get(self.object_key(path))
        if data is None:
            self.send(404, head=head)
        else:
            self.send(200, data, "application/octet-stream", head=head)

    def do_PUT(self):
        path = urlsplit(self.path).path
        data = self.body()
        if len(data) > DATA.get("oss", {}).get("max_bytes", len(data)):
            self.send(400, b"<Error><Code>EntityTooLarge</Code></Error>", "application/xml")
            return
        with LOCK:
            OBJECTS[self.object_key(path)] = data
        self.send(200)


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=8090)
    parser.add_argument("--data", default="stubs/data.json")
    args = parser.parse_args()
    with open(args.data, encoding="utf-8") as f:
        DATA.update(json.load(f))
    ThreadingHTTPServer(("127.0.0.1", args.port), Handler).serve_forever()


if __name__ == "__main__":
    main()
