// Stand-in of the app's backend for this machine (tests and local runs only): seed content,
// two regions with a few items of each kind.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Read-only content the stand-in serves: regions, features, news, FAQ, maps, tariffs and the rest. */
final class Seed {
    private Seed() {}

    /** Stands for the stand-in's own address in seeded links (its service pages); each reply puts in the address it was called at. */
    static final String BASE = "{base}";

    /** A 1x1 PNG, the picture of the seeded banners and colour artwork. */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    static final class Tariff {
        int id, period, price;
        String name, color, updated;
    }

    static final class Region {
        int id, group;
        String nameRu, nameEn, site, updated;
        Map<String, Object> features;
        final List<Map<String, Object>> news = new ArrayList<>(), faq = new ArrayList<>(), banners = new ArrayList<>(),
                services = new ArrayList<>(), maps = new ArrayList<>();
        final List<String> subjects = new ArrayList<>();
        final List<Tariff> profiles = new ArrayList<>();
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static List<Region> regions() {
        return List.of(
            region(66, 0, "Свердловская область", "Sverdlovsk Oblast", new int[] {1, 2}, new String[] {"Екатеринбург", "Нижний Тагил"}),
            region(74, 1, "Челябинская область", "Chelyabinsk Oblast", new int[] {3}, new String[] {"Челябинск"}));
    }

    private static Region region(int id, int group, String ru, String en, int[] mapIds, String[] cities) {
        Region r = new Region();
        r.id = id;
        r.group = group;
        r.nameRu = ru;
        r.nameEn = en;
        r.site = "https://transport-card.example/" + id;
        r.updated = "2026120" + (id % 9) + "120000";
        r.features = obj("main", 1, "news", 1, "maps", 1, "faq", 1, "feedback", 1, "services", 1, "profile", 1,
            "banners", 1, "cardMode", List.of(0, 1, 2), "cardType", List.of(0, 1, 2), "cardPurchase", List.of(0, 1, 2),
            "cardIssuePurchase", List.of(0, 1), "cardIssueRestore", 0, "cardSync", 1,
            "cardSector", List.of(obj("sector", 1, "name", "Кошелёк"), obj("sector", 2, "name", "Проездной")),
            "cardNumber", List.of(10, 19), "cardConvert", id == 66 ? 1 : 0, "favoriteList", 1, "favoriteLimit", 5, "trips", 1, "tripsLimit", 30,
            "cardMask", List.of("^(?:EK)?(\\d{10}|\\d{19})$"));
        String[] cats = {"Новости", "Тарифы", "Маршруты"};
        for (int i = 1; i <= 4; i++) {
            int map = i == 4 ? mapIds[0] : 0;
            r.news.add(obj("id", id * 100 + i, "title", ru + ": новость " + i, "description",
                "<p>Текст новости " + i + " для региона " + ru + ".</p>", "created", "2026110" + i + "090000",
                "updated", "2026110" + i + "100000", "pinned", i == 1 ? 1 : 0, "map", map, "category", cats[i % 3]));
        }
        String[][] qa = {{"Как пополнить карту?", "Выберите карту и нажмите «Пополнить»."},
            {"Где посмотреть поездки?", "В разделе «Поездки» карты."},
            {"Как привязать карту?", "Приложите карту к телефону с NFC или введите её номер."}};
        for (int i = 0; i < qa.length; i++)
            r.faq.add(obj("id", id * 100 + i + 1, "title", qa[i][0], "answer", qa[i][1], "updated", r.updated, "map", 0));
        for (int i = 1; i <= 2; i++)
            r.banners.add(obj("id", id * 10 + i, "title", "Акция " + i, "subtitle", "Скидка на проезд в " + cities[0],
                "picture", PNG, "url", i == 1 ? "transpay-66://news" : BASE + id + "/service/page/schedule", "updated", r.updated,
                "map", i == 2 ? mapIds[0] : 0));
        r.services.add(obj("name", "Расписание", "icon", 1, "url", BASE + id + "/service/page/schedule"));
        r.services.add(obj("name", "Пункты продаж", "icon", 2, "url", BASE + id + "/service/page/points"));
        r.services.add(obj("name", "Штрафы", "icon", 3));
        r.subjects.addAll(List.of("Пополнение карты", "Работа приложения", "Предложение", "Другое"));
        for (int i = 0; i < mapIds.length; i++) {
            List<Object> tags = new ArrayList<>();
            for (int t = 0; t < 3; t++)
                tags.add(obj("name", "Пункт " + (t + 1), "address", cities[i] + ", ул. Ленина, " + (10 + t),
                    "description", t == 0 ? "Круглосуточно" : null, "lat", 56.83 + 0.01 * t + i, "lng", 60.60 + 0.01 * t,
                    "status", t == 2 ? 0 : 1, "features", t == 1 ? List.of(1, 2) : List.of(1)));
            r.maps.add(obj("id", mapIds[i], "name", cities[i], "updated", r.updated,
                "groups", List.of(obj("id", 1, "name", "Пункты продаж"), obj("id", 2, "name", "Сервис")),
                "features", List.of(obj("id", 1, "group", 1, "name", "Продажа карт", "filter", 1, "display", 1),
                    obj("id", 2, "group", 2, "name", "Пополнение", "filter", 1, "display", 0)),
                "tags", tags));
        }
        String[][] tariffs = {{"Электронный кошелёк", "0", "0", "#1E88E5"}, {"Проездной на месяц", "30", "250000", "#43A047"},
            {"Студенческий", "30", "120000", "#FB8C00"}};
        for (int i = 0; i < tariffs.length; i++) {
            Tariff t = new Tariff();
            t.id = id * 10 + i + 1;
            t.name = tariffs[i][0];
            t.period = Integer.parseInt(tariffs[i][1]);
            t.price = Integer.parseInt(tariffs[i][2]);
            t.color = tariffs[i][3];
            t.updated = r.updated;
            r.profiles.add(t);
        }
        return r;
    }

    /** Operations a card of the region can buy, as CardOperationItem. */
    static List<Object> offers(Region r) {
        List<Object> list = new ArrayList<>();
        list.add(obj("type", 0, "series", 0, "min", 100, "max", 500000, "description", "Пополнение кошелька"));
        for (Tariff t : r.profiles)
            if (t.price > 0)
                list.add(obj("type", 1, "series", t.id, "min", t.price, "max", t.price, "description", t.name));
        return list;
    }

    /** A few past trips for a newly seen card, as TripItem. */
    static void trips(Store.Card c) {
        String[] routes = {"Трамвай 15", "Автобус 50", "Метро"};
        for (int i = 0; i < routes.length; i++)
            c.trips.add(obj("transport", i + 1, "route", routes[i], "operator", "Гортранс", "division", "Парк " + (i + 1),
                "terminal", "T" + (100 + i), "tariff", "Кошелёк", "unit", 0, "amount", 4600,
                "balance", c.balance + 4600 * (i + 1), "time", "2026121" + i + "081500"));
    }
}
