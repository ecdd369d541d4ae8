// Stand-in for the push client's TagAliasCallback (the push service is not rebuilt here; see README).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int responseCode, String alias, Set<String> tags);
}
