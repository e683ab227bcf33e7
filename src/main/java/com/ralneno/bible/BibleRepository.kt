package com.ralneno.bible
