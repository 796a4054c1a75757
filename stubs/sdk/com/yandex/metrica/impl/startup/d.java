// Stand-in for the analytics SDK (not served by any registry): startup data states.
package com.yandex.metrica.impl.startup;

public enum d { EMPTY, PARSED, STORED }
