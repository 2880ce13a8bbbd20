#!/usr/bin/env python3
# Stand-in for a microphone (see README): writes stubs/microphone.raw (44.1 kHz, 16 bit, mono,
# signed, little-endian: 1 s quiet, 1 s louder, 1 s loud) over and over into the FIFO
# stubs/microphone.fifo, at the pace a microphone would deliver it. stubs/asoundrc makes ALSA's
# default capture device read that FIFO. Runs until it is stopped, then removes the FIFO.
import os
import signal
import sys
import time

here = os.path.dirname(os.path.abspath(__file__))
fifo = os.path.join(here, 'microphone.fifo')
sound = open(os.path.join(here, 'microphone.raw'), 'rb').read()
BYTES_PER_SECOND = 44100 * 2
# A block a FIFO read: ALSA's file plugin fills what a read leaves short with silence, so the
# blocks are as long as the recorder's (0.1 s).
BLOCK = BYTES_PER_SECOND // 10

signal.signal(signal.SIGTERM, lambda *args: sys.exit(0))
if not os.path.exists(fifo):
    os.mkfifo(fifo)
try:
    while True:
        try:
            # Opening blocks until a recorder opens the capture device.
            with open(fifo, 'wb', buffering=0) as out:
                start, sent = time.monotonic(), 0
                while True:
                    for i in range(0, len(sound), BLOCK):
                        sent += out.write(sound[i:i + BLOCK])
                        time.sleep(max(0, start + sent / BYTES_PER_SECOND - time.monotonic()))
        except BrokenPipeError:
            pass  # the recorder closed the device; wait for the next one
finally:
    os.remove(fifo)
