# Makes the stub server's placeholder media under data/: tiny PNGs (one solid shape each) and one
# short mp4 (Debian's ffmpeg). Run once from this folder: python3 make_media.py
import os, struct, subprocess, zlib

def png(path, w, h, rgb, shape):
    rows = b""
    for y in range(h):
        rows += b"\0"
        for x in range(w):
            u, v = (x + 0.5) / w * 2 - 1, (y + 0.5) / h * 2 - 1
            inside = {"circle": u * u + v * v <= 0.8, "square": abs(u) <= 0.7 and abs(v) <= 0.7,
                      "triangle": v <= 0.8 and abs(u) <= (v + 0.8) / 2, "diamond": abs(u) + abs(v) <= 0.9}[shape]
            rows += bytes(rgb) + (b"\xff" if inside else b"\0")
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b""))

RED, PINK, ORANGE, YELLOW, GREEN, LIME, BLUE, PURPLE, BROWN, GREY = (
    (220, 30, 40), (250, 120, 170), (250, 140, 0), (250, 210, 0), (30, 140, 50), (150, 220, 60),
    (30, 90, 220), (130, 50, 200), (120, 70, 30), (120, 120, 120))
d = "data/"
for name, rgb, shape in [("slideshow", ORANGE, "circle"), ("collage", BLUE, "square"),
                         ("cutter", GREEN, "triangle"), ("magical", PURPLE, "diamond")]:
    png(d + "app/icons/%s.png" % name, 48, 48, rgb, shape)
for name, rgb, sel, shape in [("love", PINK, RED, "circle"), ("birthday", YELLOW, ORANGE, "square"),
                              ("nature", LIME, GREEN, "triangle")]:
    png(d + "effects/icons/%s.png" % name, 32, 32, rgb, shape)
    png(d + "effects/icons/_%s.png" % name, 32, 32, sel, shape)
# template name, portrait?, slots, colour
for name, portrait, slots, rgb in [("heart_rain", 1, 2, RED), ("love_frame", 0, 3, PINK),
                                    ("birthday_cake", 1, 3, YELLOW), ("balloons", 1, 2, ORANGE),
                                    ("sunset", 0, 2, ORANGE), ("rain_drops", 1, 2, BLUE)]:
    w, h = (36, 64) if portrait else (64, 36)
    png(d + "effects/thumbs/%s.png" % name, w, h, rgb, "circle")
    for i in range(1, slots + 1):
        png(d + "effects/templates/%s/image_%d.png" % (name, i), w // 2, h // 2, rgb, "square")
for pack, items in [("Animal", [(BROWN, "circle"), (GREY, "square"), (ORANGE, "triangle")]),
                    ("Love", [(RED, "diamond"), (PINK, "circle"), (PURPLE, "square")]),
                    ("Emoji", [(YELLOW, "circle"), (GREEN, "triangle"), (BLUE, "diamond")])]:
    for i, (rgb, shape) in enumerate(items, 1):
        png(d + "sticker/Stickers/%s/%s_%d.png" % (pack, pack.lower(), i), 64, 64, rgb, shape)
os.makedirs(d + "effects/videos", exist_ok=True)
subprocess.run(["ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=160x284:rate=15:duration=1",
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-movflags", "+faststart", d + "effects/videos/effect.mp4"], check=True)
