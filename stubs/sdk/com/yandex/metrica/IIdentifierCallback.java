// Stand-in for the analytics SDK (not served by any registry): receives the identifiers.
package com.yandex.metrica;

import java.util.Map;

public interface IIdentifierCallback {
	void onReceive(Map<String, String> identifiers);
}
