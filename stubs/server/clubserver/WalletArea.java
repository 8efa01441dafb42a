// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gifts and wallet: the cards a user holds (talk, chat order, pub and voice chat order cards),
 * listed one by one and as bag entries per kind.
 */
public class WalletArea implements Area {

    @Override
    public void register(Router router, Store store) {
        router.get("cards/vaild", call -> {
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Store.Card card : validCards(call.user())) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("cardId", card.cardId);
                bean.put("type", card.type);
                bean.put("name", store.catalog().cardNames.get(card.type));
                bean.put("expireTimestamp", card.expireTimestamp);
                cards.add(bean);
            }
            return Reply.ok(cards);
        });
        router.get("cards/getCardList", call -> {
            Map<Integer, Map<String, Object>> byType = new LinkedHashMap<>();
            for (Store.Card card : validCards(call.user())) {
                Map<String, Object> bag = byType.get(card.type);
                if (bag == null) {
                    bag = new LinkedHashMap<>();
                    bag.put("type", card.type);
                    bag.put("name", store.catalog().cardNames.get(card.type));
                    bag.put("imageUrl", "https://app.club.example/static/card-" + card.type + ".png");
                    bag.put("number", 0);
                    bag.put("expireTimestamp", card.expireTimestamp);
                    byType.put(card.type, bag);
                }
                bag.put("number", (Integer) bag.get("number") + 1);
            }
            return Reply.ok(new ArrayList<>(byType.values()));
        });
    }

    /** The unused, unexpired cards, those expiring first first. */
    static List<Store.Card> validCards(Store.User user) {
        long now = System.currentTimeMillis();
        List<Store.Card> valid = new ArrayList<>();
        for (Store.Card card : user.cards) {
            if (card.valid(now)) {
                valid.add(card);
            }
        }
        valid.sort(Comparator.comparingLong(c -> c.expireTimestamp));
        return valid;
    }
}
