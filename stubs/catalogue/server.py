#!/usr/bin/env python3
"""Stand-in for the poster-background catalogue server, which can't be had here.

GET /backgrounds answers the catalogue as JSON, built from the folder backgrounds/ beside this
file: one category a folder, one background a PNG in it. GET /<category>/<file> serves the image.
Port: CATALOGUE_PORT, by default 8765, the port of ApiClient.BASE_URL.
"""
import json
import os
from functools import partial
from http.server import SimpleHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import quote

BACKGROUNDS = os.path.join(os.path.dirname(os.path.abspath(__file__)), "backgrounds")
PORT = int(os.environ.get("CATALOGUE_PORT", "8765"))


def catalogue(base):
    categories = []
    for name in sorted(os.listdir(BACKGROUNDS)):
        folder = os.path.join(BACKGROUNDS, name)
        if os.path.isdir(folder):
            images = [base + quote(name) + "/" + quote(f) for f in sorted(os.listdir(folder)) if f.endswith(".png")]
            categories.append({"category_name": name, "category_list": images})
    return {"thumbnail_bg": categories}


class Handler(SimpleHTTPRequestHandler):
    def do_GET(self):
        if self.path.rstrip("/") != "/backgrounds":
            return super().do_GET()
        body = json.dumps(catalogue("http://%s/" % self.headers.get("Host", "127.0.0.1:%d" % PORT))).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", PORT), partial(Handler, directory=BACKGROUNDS)).serve_forever()
