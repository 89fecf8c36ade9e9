"""Stand-in for the app's catalogue server, on the Python standard library.

Usage: python3 stubs/server.py PORT CATALOGUE_FILE

Takes a POST whose form field "json" holds {"action": ...}:
  get_categories with "type"                       -> {"categories": [...]}
  get_movies / get_series with one of "category_id",
  "search" (case-insensitive part of the name) or "id", or none for all
                                                   -> {"movies": [...]} / {"series": [...]}
The catalogue file is {"categories": [{"id", "name", "type"}], "movies": [{"id", "name",
"category_id"}], "series": [...]}.
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs


def answer(catalogue, request):
    action = request.get("action")
    if action == "get_categories":
        return {"categories": [c for c in catalogue["categories"] if c["type"] == request.get("type")]}
    if action not in ("get_movies", "get_series"):
        return None
    name = action[len("get_"):]
    items = catalogue[name]
    if "category_id" in request:
        items = [i for i in items if str(i["category_id"]) == str(request["category_id"])]
    elif "search" in request:
        items = [i for i in items if str(request["search"]).lower() in i["name"].lower()]
    elif "id" in request:
        items = [i for i in items if str(i["id"]) == str(request["id"])]
    return {name: items}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        form = parse_qs(self.rfile.read(int(self.headers.get("Content-Length", 0))).decode())
        try:
            result = answer(self.server.catalogue, json.loads(form["json"][0]))
        except (KeyError, ValueError):
            result = None
        body = json.dumps(result).encode()
        self.send_response(200 if result is not None else 400)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    with open(sys.argv[2]) as f:
        server.catalogue = json.load(f)
    server.serve_forever()
