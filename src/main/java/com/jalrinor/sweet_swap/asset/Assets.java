/*
 * Static string tables for every visible text, plus the selected language and the popup tint. Each
 * text is looked up by indexing its two-entry array with languageIndex. Adding a language
 * therefore means appending one entry, in the same order, to every array; reading any array past
 * its end throws. The placeholder sits in different places in different languages, so the number
 * must be put where the % is rather than appended.
 */
package com.jalrinor.sweet_swap.asset;

/**
 * The game's text. Every array holds one entry per language: index 0 English (the default), index
 * 1 Russian, which MainActivity picks for the locales it lists. A "%" in a text is replaced by the
 * number its caller joins in. Only the glyphs that GameAssets.loadFont rasterises can be drawn.
 */
public class Assets
{
	/**
	 * 0 selects English and 1 Russian; any other value is past the end of every array below.
	 */
	public static int languageIndex = 0;
	// the popups' tint (RGBA8888): plain white
	public static int[] colors = {0xffffffff};
	/**
	 * With a single colour, 0 is the only valid index.
	 */
	public static int colorIndex = 0;

	// loading, services, notifications

	public static String[] loadingMessages = {"Loading", "Загрузка"};
	/**
	 * adErrorMessages and adSkippedMessages cover two ways a video can end without a reward: no
	 * video available, or the video not watched to the end.
	 */
	public static String[] adErrorMessages = {"No video right now. Please try again later!", "Сейчас нет видео. Попробуйте позже!"};
	public static String[] adSkippedMessages = {"Watch the video to the end to get the reward!", "Досмотрите видео до конца, чтобы получить награду!"};
	/**
	 * The title is the same in both languages.
	 */
	public static String[] notificationTitles = {"Sweet Swap", "Sweet Swap"};
	public static String[] notificationTexts = {"Your sweets miss you! Come back and play!", "Сладости скучают по вам! Возвращайтесь в игру!"};
	public static String[] purchaseCancelledTexts = {"Purchase cancelled", "Покупка отменена"};
	public static String[] purchaseErrorTexts = {"The purchase failed. Please try again later!", "Покупка не удалась. Попробуйте позже!"};
	/**
	 * Names Google Play; the sign-in and footer texts use the same service name.
	 */
	public static String[] storeUnavailableTexts = {"The store is not available. Install or update Google Play!", "Магазин недоступен. Установите или обновите Google Play!"};
	public static String[] signInFailedTexts = {"Could not sign in to Google Play Games", "Не удалось войти в Google Play Игры"};
	/**
	 * The text for a completed purchase, alongside the cancelled and failed texts above.
	 */
	public static String[] messages = {"Thank you for your purchase!", "Спасибо за покупку!"};

	// speech bubbles

	public static String[] enoughEnergyTexts = {"You have enough energy already!", "У вас и так достаточно энергии!"};
	public static String[] noGoldSpeechTexts = {"Not enough gold!", "Недостаточно золота!"};
	public static String[] refillOnlyWhenEmptyTexts = {"You can refill only when you are out of energy!", "Пополнить можно, только когда энергия закончилась!"};

	// menu screen and main menu

	public static String[] levelNumberTexts = {"Level %", "Уровень %"};
	public static String[] modeUnlockedTexts = {"A new game is open! Tap here to play!", "Открыта новая игра! Нажмите, чтобы играть!"};
	public static String[] titleTexts = {"Menu", "Меню"};
	public static String[] footerTexts = {"Google Play Games", "Google Play Игры"};
	public static String[] logoutTexts = {"Sign out", "Выйти"};
	public static String[] loginTexts = {"Sign in", "Войти"};
	public static String[] exitTexts = {"Exit", "Выход"};
	public static String[] infoTexts = {"Info", "Инфо"};
	public static String[] privacyTexts = {"Privacy", "Приватность"};
	/**
	 * Explains the swap-and-match rule and the move limit in one paragraph, with no placeholder.
	 */
	public static String[] introText = {"Swap two neighbouring sweets to make a line of three or more of the same kind. Reach the goal of each level before you run out of moves!", "Меняйте местами соседние сладости, чтобы собрать в ряд три или больше одинаковых. Выполните цель уровня, пока не закончились ходы!"};
	public static String[] playPromptTitle = {"Welcome!", "Добро пожаловать!"};
	public static String[] playPromptMessage = {"Let's play the first level together!", "Давайте сыграем первый уровень вместе!"};
	public static String[] playButtonText = {"Play", "Играть"};

	// level panels

	public static String[] pauseTitle = {"Pause", "Пауза"};
	public static String[] resumeLabel = {"Resume", "Продолжить"};
	public static String[] quitLabel = {"Quit", "Выйти"};
	public static String[] levelGoalsLabel = {"Level goals", "Цели уровня"};
	public static String[] scoreGoalLabel = {"Reach the score:", "Наберите очков:"};
	/**
	 * The % sits mid-sentence in both languages, so it must be replaced in place, not appended.
	 */
	public static String[] levelTitleFormat = {"Level % complete!", "Уровень % пройден!"};
	public static String[] nextLabel = {"Next", "Далее"};
	public static String[] popupTitle = {"Well done!", "Отлично!"};
	public static String[] prizeLabel = {"Your prize:", "Ваш приз:"};
	public static String[] bonusLabel = {"Bonus:", "Бонус:"};
	public static String[] collectText = {"Collect", "Забрать"};
	/**
	 * timeUpTitle, failTitle and penaltyTitle are three titles for a level that ends without its
	 * goal.
	 */
	public static String[] timeUpTitle = {"Time is up!", "Время вышло!"};
	public static String[] rewardLabel = {"Your reward:", "Ваша награда:"};
	public static String[] moreMovesTitle = {"Out of moves! Get more moves and go on?", "Ходы закончились! Взять ещё ходов и продолжить?"};
	/**
	 * scoreBonusFormat and bonusFormat hold the same wording in both languages; in Russian the
	 * number comes last.
	 */
	public static String[] scoreBonusFormat = {"+% moves", "Ходы +%"};
	public static String[] bonusFormat = {"+% moves", "Ходы +%"};
	public static String[] failTitle = {"Out of moves", "Ходы закончились"};
	public static String[] exitLabel = {"Exit", "Выход"};
	public static String[] retryLabel = {"Retry", "Заново"};
	public static String[] penaltyTitle = {"Level failed", "Уровень не пройден"};
	public static String[] gameOverText = {"Game over", "Игра окончена"};
	public static String[] wellPlayedText = {"Well played", "Хорошая игра"};
	public static String[] shuffleTexts = {"No more moves! Shuffle!", "Нет ходов! Перемешиваем!"};
	public static String[] videoLabels = {"Video", "Видео"};
	public static String[] offerTexts = {"Offer", "Акция"};
	public static String[] energyFullLabels = {"Full", "Полная"};

	// shop and energy

	public static String[] panelTitleTexts = {"Shop", "Магазин"};
	public static String[] goldBuyTexts = {"Buy", "Купить"};
	/**
	 * goldBuyTexts and buyText hold identical wording.
	 */
	public static String[] buyText = {"Buy", "Купить"};
	public static String[] starterBundleTitle = {"Starter bundle", "Стартовый набор"};
	/**
	 * The abbreviation follows the number in both languages.
	 */
	public static String[] hoursTemplate = {"% h", "% ч"};
	/**
	 * English puts the number first and Russian puts it last, which is why the % is replaced in
	 * place rather than the number prepended.
	 */
	public static String[] energyDurationText = {"% hours of infinite energy", "Бесконечная энергия: % ч"};
	public static String[] priceLabelTexts = {"You have:", "У вас:"};
	public static String[] energyRefillTexts = {"Energy", "Энергия"};
	public static String[] energyRefillDescTexts = {"Next energy in:", "Следующая энергия через:"};
	public static String[] energyRefillActionTexts = {"Refill your energy now:", "Пополните энергию сейчас:"};
	public static String[] freeTexts = {"Free", "Даром"};
	public static String[] numberedTitleTexts = {"Reward", "Награда"};
	/**
	 * The % takes the amount of gold.
	 */
	public static String[] numberedTexts = {"You got % gold!", "Вы получили % золота!"};
	public static String[] numberedButtonTexts = {"OK", "ОК"};

	// boosters

	public static String[] tierLabel0 = {"Gold to buy boosters with", "Золото для покупки бонусов"};
	public static String[] tierLabel1 = {"Swap any two neighbouring sweets", "Меняет местами любые две соседние сладости"};
	public static String[] tierLabel2 = {"Removes one sweet", "Убирает одну сладость"};
	public static String[] tierLabel3 = {"Clears a whole row", "Очищает целый ряд"};
	public static String[] tierLabel4 = {"Clears a whole column", "Очищает целый столбец"};
	public static String[] labels1 = {"Tap two neighbouring sweets to swap them", "Нажмите на две соседние сладости, чтобы поменять их"};
	public static String[] labels2 = {"Tap a sweet to remove it", "Нажмите на сладость, чтобы убрать её"};
	public static String[] labels3 = {"Tap a sweet to clear its row", "Нажмите на сладость, чтобы очистить её ряд"};
	public static String[] labels4 = {"Tap a sweet to clear its column", "Нажмите на сладость, чтобы очистить её столбец"};
	public static String[] cancelLabels = {"Cancel", "Отмена"};

	// quests and game modes

	public static String[] itemSelectTexts = {"Quests", "Задания"};
	public static String[] itemPromptTexts = {"Complete quests to win boosters!", "Выполняйте задания и получайте бонусы!"};
	public static String[] confirmTexts = {"Quest complete!", "Задание выполнено!"};
	public static String[] confirmButtonTexts = {"Claim", "Забрать"};
	public static String[] completedTitles = {"Completed", "Выполнено"};
	public static String[] goalsTitles = {"Goals", "Цели"};
	/**
	 * confirmButtonTexts and questClaimTexts share the wording Claim.
	 */
	public static String[] questClaimTexts = {"Claim", "Забрать"};
	/**
	 * The four quest texts take the quest's target count at the %; questCompletedText and
	 * questPendingText are a quest's two states.
	 */
	public static String[] questPlayForTimeText = {"Clear % sweets", "Уберите % сладостей"};
	public static String[] questPlayModusText = {"Use % special sweets", "Используйте % особых сладостей"};
	public static String[] questPlayScoreText = {"Score % points", "Наберите % очков"};
	public static String[] questPlaySuccessText = {"Complete % levels", "Пройдите % уровней"};
	public static String[] questCompletedText = {"Done!", "Готово!"};
	public static String[] questPendingText = {"Not yet", "Ещё нет"};
	public static String[] chestTitleTexts = {"Bonus level", "Бонусный уровень"};
	public static String[] cooldownTitleTexts = {"Timed level", "Уровень на время"};
	/**
	 * The % takes the number of hours between plays.
	 */
	public static String[] timerFormatTexts = {"You can play again every % hours!", "Играть можно раз в % часа!"};
	public static String[] timerButtonTexts = {"Play", "Играть"};
	public static String[] noWaitingTexts = {"No waiting", "Без ожидания"};
	/**
	 * The % is the bonus gold amount in both languages.
	 */
	public static String[] bonusStartTexts = {"Reach the goal and win % bonus gold!", "Выполните цель и получите % бонусного золота!"};
	/**
	 * popBonusText has no number, while rollBonusText takes the gold amount.
	 */
	public static String[] popBonusText = {"Pop!", "Бах!"};
	public static String[] rollBonusText = {"+% gold", "+% золота"};
	/**
	 * bubbleTextA, B and C read as one sequence: the timed level, its aim, then the start.
	 */
	public static String[] bubbleTextA = {"This is a timed level!", "Это уровень на время!"};
	public static String[] bubbleTextB = {"Make as many matches as you can before the time runs out!", "Соберите как можно больше рядов, пока не вышло время!"};
	public static String[] bubbleTextC = {"Go!", "Вперёд!"};
	public static String[] scoreCaption = {"Score", "Очки"};
	public static String[] movesCaption = {"Moves", "Ходы"};

	// tutorial hints of the fruit levels

	public static String[] LIME_HINT_1 = {"Swap two neighbouring sweets to make a line of three of the same kind!", "Поменяйте местами две соседние сладости, чтобы собрать три одинаковых в ряд!"};
	public static String[] LIME_HINT_2 = {"These three sweets are the same. Let's line them up!", "Эти три сладости одинаковые. Давайте соберём их в ряд!"};
	public static String[] LIME_HINT_3 = {"Swap these two sweets to make the line!", "Поменяйте местами эти две сладости, чтобы собрать ряд!"};
	public static String[] LIME_HINT_4 = {"Reach the level goal before you run out of moves!", "Выполните цель уровня, пока не закончились ходы!"};
	public static String[] GUAVA_HINT = {"Line up more than three sweets to make a special sweet!", "Соберите в ряд больше трёх сладостей, чтобы получить особую сладость!"};
	/**
	 * PEAR_HINT and the MELON hints both explain breaking ice with a match on the tile.
	 */
	public static String[] PEAR_HINT = {"This tile is covered with ice. Make a match on it to break the ice!", "Эта клетка покрыта льдом. Соберите на ней ряд, чтобы разбить лёд!"};
	/**
	 * The count 3 is written into the text in both languages, not supplied through a %.
	 */
	public static String[] MANGO_HINT_1 = {"Here are 3 swap boosters for you!", "Вот вам 3 бонуса для обмена!"};
	public static String[] MANGO_HINT_2 = {"Tap the booster, then tap two sweets to swap them!", "Нажмите на бонус, а затем на две сладости, чтобы поменять их местами!"};
	public static String[] MANGO_HINT_3 = {"Stuck? Use the swap booster!", "Не знаете, как ходить? Используйте бонус обмена!"};
	public static String[] LEMON_HINT_1 = {"Some sweets are chained!", "Некоторые сладости в цепях!"};
	public static String[] LEMON_HINT_2 = {"Match them to break the chains!", "Соберите их в ряд, чтобы разбить цепи!"};
	public static String[] FIG_HINT_1 = {"Spiders have come to the board!", "На поле пауки!"};
	public static String[] FIG_HINT_2 = {"Make matches next to a spider to catch it!", "Собирайте ряды рядом с пауком, чтобы поймать его!"};
	/**
	 * CHERRY_HINT and GRAPE_HINT_2 have the same wording.
	 */
	public static String[] CHERRY_HINT = {"Make matches next to the boxes to open them!", "Собирайте ряды рядом с коробками, чтобы открыть их!"};
	public static String[] KIWI_HINT = {"Blocks do not move. Make matches next to them to break them!", "Блоки не двигаются. Собирайте ряды рядом с ними, чтобы разбить их!"};
	/**
	 * In the APPLE hints, _1 gives the aim and _2 how to reach it; the ORANGE, PLUM, PEACH, BERRY
	 * and MELON pairs follow the same pattern.
	 */
	public static String[] APPLE_HINT_1 = {"Bring the fruit down to the bottom of the board!", "Опустите фрукты на самый низ поля!"};
	public static String[] APPLE_HINT_2 = {"Clear the sweets under them to let them fall!", "Убирайте сладости под ними, чтобы они падали!"};
	public static String[] ORANGE_HINT_1 = {"Watch out! This tile spreads when you do not clear it!", "Осторожно! Эта клетка растёт, если её не очищать!"};
	public static String[] ORANGE_HINT_2 = {"Make matches next to it to stop it!", "Собирайте ряды рядом с ней, чтобы остановить её!"};
	public static String[] PLUM_HINT_1 = {"Jewels are hidden on the board!", "На поле спрятаны драгоценности!"};
	public static String[] PLUM_HINT_2 = {"Make matches next to them to collect them!", "Собирайте ряды рядом с ними, чтобы забрать их!"};
	public static String[] DATE_HINT = {"Some tiles hide a surprise. Make matches on them to find it!", "Под некоторыми клетками спрятан сюрприз. Собирайте на них ряды, чтобы найти его!"};
	public static String[] PEACH_HINT_1 = {"This is a button!", "Это кнопка!"};
	public static String[] PEACH_HINT_2 = {"Make a match next to it to press it!", "Соберите ряд рядом с ней, чтобы нажать её!"};
	public static String[] BERRY_HINT_1 = {"Some tiles are empty!", "Некоторые клетки пусты!"};
	public static String[] BERRY_HINT_2 = {"Make matches next to them to fill them!", "Собирайте ряды рядом с ними, чтобы заполнить их!"};
	public static String[] MELON_HINT_1 = {"Ice covers some tiles!", "Некоторые клетки покрыты льдом!"};
	public static String[] MELON_HINT_2 = {"Make matches on the ice to break it!", "Собирайте ряды на льду, чтобы разбить его!"};
	public static String[] GRAPE_HINT_1 = {"Some sweets are in boxes!", "Некоторые сладости в коробках!"};
	public static String[] GRAPE_HINT_2 = {"Make matches next to the boxes to open them!", "Собирайте ряды рядом с коробками, чтобы открыть их!"};
}
