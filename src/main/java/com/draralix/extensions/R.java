package com.draralix.extensions;

public final class R {
}
