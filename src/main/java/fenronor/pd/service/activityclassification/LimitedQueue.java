package fenronor.pd.service.activityclassification;

import java.util.LinkedList;

public class LimitedQueue<E> extends LinkedList<E> {

	private int maxSize = 24000;

	@Override
	public boolean add(E o) {
		while (size() >= maxSize)
			super.remove();

		return super.add(o);
	}
}
