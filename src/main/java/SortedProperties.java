import java.util.Comparator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

/**
 * Properties whose stored file lists the entries sorted by key: store walks entrySet().
 */
public class SortedProperties extends Properties {

	@Override
	public Set<Map.Entry<Object, Object>> entrySet() {
		Set<Map.Entry<Object, Object>> sorted = new TreeSet<Map.Entry<Object, Object>>(Comparator.comparing(e -> e.getKey().toString()));
		sorted.addAll(super.entrySet());
		return sorted;
	}
}
